// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid; the served one needs Google
// Play services and Google's servers). Written from its callers: getInstance(), getId(),
// getInstanceId(). The id is made once per installation and kept in the FirebaseApp's preferences.
package com.google.firebase.iid;

import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.SecureRandom;

/** Identifies this installation of the app. */
public class FirebaseInstanceId {

  private static final String KEY_ID = "instance_id";

  private static FirebaseInstanceId instance;

  private final FirebaseApp app;

  private FirebaseInstanceId(FirebaseApp app) {
    this.app = app;
  }

  @NonNull
  public static synchronized FirebaseInstanceId getInstance() {
    // The instance belongs to the default app; a new default app gets a new instance.
    if (instance == null || instance.app != FirebaseApp.getInstance()) {
      instance = new FirebaseInstanceId(FirebaseApp.getInstance());
    }
    return instance;
  }

  /** The instance id: 22 URL-safe characters, made on first use and kept. */
  @NonNull
  public synchronized String getId() {
    SharedPreferences preferences = app.getPreferences();
    String id = preferences.getString(KEY_ID, null);
    if (id == null) {
      id = randomString(16);
      preferences.edit().putString(KEY_ID, id).apply();
    }
    return id;
  }

  /** The id with the messaging token (the one FirebaseMessaging.getToken() gives). */
  @NonNull
  public Task<InstanceIdResult> getInstanceId() {
    final String id = getId();
    // Done at once on the calling thread; the library's task completes later, after a server
    // request, and can fail.
    final String token = FirebaseMessaging.getInstance().getToken().getResult();
    return Tasks.forResult(new InstanceIdResult() {
      @NonNull
      @Override
      public String getId() {
        return id;
      }

      @NonNull
      @Override
      public String getToken() {
        return token;
      }
    });
  }

  /** Random bytes, base64 URL-safe without padding. */
  @NonNull
  private static String randomString(int byteCount) {
    byte[] bytes = new byte[byteCount];
    new SecureRandom().nextBytes(bytes);
    return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }
}
