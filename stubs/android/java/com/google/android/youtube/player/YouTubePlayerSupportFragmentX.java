// Stand-in for com.google.android.youtube.player.YouTubePlayerSupportFragmentX (an AndroidX port
// of the YouTube Android Player API's support fragment, not served here). Written from its caller
// (StartFragment): newInstance() and initialize(key, listener). There is no YouTube service to play
// from, so once the fragment is started the listener is told SERVICE_MISSING; a fragment that is
// never started (as in StartFragment, which does not attach it) reports nothing.
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/** Player fragment: initialize() is answered when the fragment starts. */
public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

  private YouTubePlayer.OnInitializedListener listener;

  public static YouTubePlayerSupportFragmentX newInstance() {
    return new YouTubePlayerSupportFragmentX();
  }

  @Override
  public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
    // developerKey is ignored here; the library's fragment uses it to set up the player.
    this.listener = listener;
    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      reportInitialization();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    reportInitialization();
  }

  private void reportInitialization() {
    if (listener != null) {
      YouTubePlayer.OnInitializedListener pending = listener;
      listener = null;
      pending.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
  }
}
