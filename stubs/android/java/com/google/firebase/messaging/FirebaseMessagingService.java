// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging; the
// served one needs Google Play services and Google's servers). Written from its subclass
// (AustriaFirebaseMessagingService: onNewToken, onMessageReceived, onDestroy). Started with
// ACTION_NEW_TOKEN (extra EXTRA_TOKEN) it calls onNewToken; started with ACTION_MESSAGING_EVENT it
// calls onMessageReceived with a RemoteMessage made from the intent's extras. Both run on the main
// thread; the service then stops itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Base for the app's service that receives new tokens and messages. */
public class FirebaseMessagingService extends Service {

  public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
  public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
  public static final String EXTRA_TOKEN = "token";

  public void onNewToken(@NonNull String token) {
  }

  public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
  }

  @Override
  public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
    // Handled here on the main thread; the library hands each intent to a background thread, where
    // onNewToken and onMessageReceived are called.
    if (intent != null) {
      if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
        String token = intent.getStringExtra(EXTRA_TOKEN);
        if (token != null) {
          onNewToken(token);
        }
      } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
        Bundle extras = intent.getExtras();
        onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
      }
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
