// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging; the served one
// needs Google Play services and Google's servers). Written from its callers: getInstance(),
// getToken(), subscribeToTopic, unsubscribeFromTopic, setAutoInitEnabled. The token is made once
// per installation and kept, as are the subscribed topics, in the FirebaseApp's preferences; when
// the token is made, the app's messaging service (the one declared for
// com.google.firebase.MESSAGING_EVENT) is started to get onNewToken. Nothing is sent anywhere.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/** Messaging token and topic subscriptions of this installation. */
public class FirebaseMessaging {

  private static final String KEY_TOKEN = "messaging_token";
  private static final String KEY_TOPICS = "messaging_topics";
  private static final String KEY_AUTO_INIT = "messaging_auto_init";

  /** Topic names Firebase accepts. */
  private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
  private static final String TOPIC_PREFIX = "/topics/";

  private static FirebaseMessaging instance;

  private final FirebaseApp app;

  private FirebaseMessaging(FirebaseApp app) {
    this.app = app;
  }

  @NonNull
  public static synchronized FirebaseMessaging getInstance() {
    // The instance belongs to the default app; a new default app gets a new instance.
    if (instance == null || instance.app != FirebaseApp.getInstance()) {
      instance = new FirebaseMessaging(FirebaseApp.getInstance());
    }
    return instance;
  }

  /** With auto-init on, the token is made now (if there is none yet) rather than on first use. */
  public void setAutoInitEnabled(boolean enable) {
    app.getPreferences().edit().putBoolean(KEY_AUTO_INIT, enable).apply();
    if (enable) {
      token();
    }
  }

  @NonNull
  public Task<String> getToken() {
    // Answered at once and never failed; the library's task completes after a server request and
    // fails when that does.
    return Tasks.forResult(token());
  }

  @NonNull
  public Task<Void> subscribeToTopic(@NonNull String topic) {
    return changeTopic(topic, true);
  }

  @NonNull
  public Task<Void> unsubscribeFromTopic(@NonNull String topic) {
    return changeTopic(topic, false);
  }

  private synchronized Task<Void> changeTopic(String topic, boolean subscribe) {
    String name = topic.startsWith(TOPIC_PREFIX) ? topic.substring(TOPIC_PREFIX.length()) : topic;
    if (!TOPIC_NAME.matcher(name).matches()) {
      return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
    }
    // A subscription belongs to the token, so there must be one.
    token();
    SharedPreferences preferences = app.getPreferences();
    Set<String> topics = new HashSet<>(preferences.getStringSet(KEY_TOPICS, new HashSet<>()));
    if (subscribe) {
      topics.add(name);
    } else {
      topics.remove(name);
    }
    // Topics are only kept here; the library sends each change to the server and completes its
    // task when that is done.
    preferences.edit().putStringSet(KEY_TOPICS, topics).apply();
    return Tasks.forResult(null);
  }

  /** The kept token, made (and announced to the messaging service) when there is none. */
  private synchronized String token() {
    SharedPreferences preferences = app.getPreferences();
    String token = preferences.getString(KEY_TOKEN, null);
    if (token == null) {
      byte[] bytes = new byte[64];
      new SecureRandom().nextBytes(bytes);
      token = FirebaseInstanceId.getInstance().getId() + ":"
          + Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
      preferences.edit().putString(KEY_TOKEN, token).apply();
      announceNewToken(token);
    }
    return token;
  }

  private void announceNewToken(String token) {
    Context context = app.getApplicationContext();
    Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        .setPackage(context.getPackageName());
    List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
    if (!services.isEmpty()) {
      Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
          .setClassName(context.getPackageName(), services.get(0).serviceInfo.name)
          .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token);
      context.startService(intent);
    }
  }
}
