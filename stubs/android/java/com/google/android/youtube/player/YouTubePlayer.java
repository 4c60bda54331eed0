// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API,
// YouTubeAndroidPlayerApi.jar, not served here). Written from its caller (StartFragment), which only
// names the player type, its Provider and its OnInitializedListener; no player member is called.
package com.google.android.youtube.player;

/** A YouTube player handed out by a {@link Provider} once initialized. */
public interface YouTubePlayer {

  /** Something that can be initialized to give a player, e.g. a player fragment. */
  interface Provider {
    void initialize(String developerKey, OnInitializedListener listener);
  }

  /** Told once whether initializing a {@link Provider} gave a player or failed. */
  interface OnInitializedListener {
    void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

    void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
  }
}
