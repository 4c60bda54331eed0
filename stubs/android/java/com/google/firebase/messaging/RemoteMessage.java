// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging; the served one
// needs Google Play services and Google's servers). Written from its caller
// (AustriaFirebaseMessagingService: getNotification() with getTitle()/getBody(), getData()).
// Made from a Bundle as FCM delivers it: "gcm.notification.title" and "gcm.notification.body" are
// the notification (there is one when either is set); every other string entry, except keys
// starting with "gcm." or "google." and "from", "collapse_key", "message_type", is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A message received from Firebase Cloud Messaging. */
public class RemoteMessage {

  public static final String KEY_NOTIFICATION_TITLE = "gcm.notification.title";
  public static final String KEY_NOTIFICATION_BODY = "gcm.notification.body";

  private final Map<String, String> data;
  @Nullable
  private final Notification notification;

  @SuppressWarnings("deprecation") // Bundle.get: values of any type are looked at
  public RemoteMessage(@NonNull Bundle bundle) {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")
          && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
        data.put(key, (String) value);
      }
    }
    this.data = Collections.unmodifiableMap(data);
    // The library also reads title and body under the gcm.n. prefix and gives a notification only
    // when its enable flag is 1, not whenever a title or body is set.
    String title = bundle.getString(KEY_NOTIFICATION_TITLE);
    String body = bundle.getString(KEY_NOTIFICATION_BODY);
    this.notification = title != null || body != null ? new Notification(title, body) : null;
  }

  @NonNull
  public Map<String, String> getData() {
    return data;
  }

  @Nullable
  public Notification getNotification() {
    return notification;
  }

  /** The notification part of a message. */
  public static class Notification {
    @Nullable
    private final String title;
    @Nullable
    private final String body;

    Notification(@Nullable String title, @Nullable String body) {
      this.title = title;
      this.body = body;
    }

    @Nullable
    public String getTitle() {
      return title;
    }

    @Nullable
    public String getBody() {
      return body;
    }
  }
}
