/*
 * Binds the card_youtube_row layout: a FrameLayout root that holds a YouTubePlayerView. inflate
 * creates the row and hands it to bind. bind exposes the root twice, once privately for getRoot
 * and once as a public field, and requires the player view by id. It throws with that id's
 * resource name when the player is absent.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class CardYoutubeRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView; bind casts the bound view once and passes it for both
   * parameters.
   */
  @NonNull
  public final FrameLayout fragmentYoutubePlayer;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private CardYoutubeRowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentYoutubePlayer, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.fragmentYoutubePlayer = fragmentYoutubePlayer;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardYoutubeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardYoutubeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_youtube_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardYoutubeRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast without any lookup, so a root that is not a FrameLayout fails here with
      // ClassCastException before any id is checked.
      FrameLayout fragmentYoutubePlayer = (FrameLayout) rootView;

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // With one lookup in the block, the break path can only report R.id.youtube_player_view.
      return new CardYoutubeRowBinding((FrameLayout) rootView, fragmentYoutubePlayer,
          youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
