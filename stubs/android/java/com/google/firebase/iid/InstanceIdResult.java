// Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid; the served one needs Google
// Play services and Google's servers). Written from its callers, which read id and token.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

/** The instance id of this installation with its messaging token. */
public interface InstanceIdResult {
  @NonNull
  String getId();

  @NonNull
  String getToken();
}
