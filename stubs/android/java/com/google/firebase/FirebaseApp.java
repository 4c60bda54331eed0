// Stand-in for com.google.firebase.FirebaseApp (firebase-common). The served Firebase needs Google
// Play services and Google's servers, which no run here may use, so this stand-in replaces it.
// Written from its caller (MainApplication: initializeApp(context)) and the other Firebase
// stand-ins, which keep their state in this app's SharedPreferences.
package com.google.firebase;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The default Firebase app of this process: the application context to keep state in. */
public class FirebaseApp {

  private static final String PREFERENCES_NAME = "com.google.firebase.standin";

  private static FirebaseApp defaultApp;

  private final Context applicationContext;

  private FirebaseApp(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  /**
   * Makes the default app on the first call; later calls with the same application return it
   * unchanged. A new application (a new process, as each Robolectric test is) gets a new app.
   */
  @Nullable
  public static synchronized FirebaseApp initializeApp(@NonNull Context context) {
    Context applicationContext = context.getApplicationContext();
    if (applicationContext == null) {
      applicationContext = context;
    }
    // No FirebaseOptions are read, so this never gives null; the library gives null without them
    // and keeps an existing default app whatever the context.
    if (defaultApp == null || defaultApp.applicationContext != applicationContext) {
      defaultApp = new FirebaseApp(applicationContext);
    }
    return defaultApp;
  }

  @NonNull
  public static synchronized FirebaseApp getInstance() {
    if (defaultApp == null) {
      throw new IllegalStateException(
          "Default FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context) first.");
    }
    return defaultApp;
  }

  @NonNull
  public Context getApplicationContext() {
    return applicationContext;
  }

  /** Where the Firebase stand-ins keep the installation id, the token and the topics. */
  @NonNull
  public SharedPreferences getPreferences() {
    return applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }
}
