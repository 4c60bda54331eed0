/*
 * Binds a YouTube row layout: a RelativeLayout root, also exposed as the field root, and one
 * YouTubePlayerView child. bind casts the root, then searches for youtube_playerView. A missing
 * player is the only case that raises the missing-view error. The inflate overloads create
 * messagecontent_youtube_row and pass it to bind.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class MessagecontentYoutubeRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView; both are set from the single root cast in bind.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private MessagecontentYoutubeRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.root = root;
    this.youtubePlayerView = youtubePlayerView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return this.rootView;
  }
  
  public static MessagecontentYoutubeRowBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the row comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }
  
  public static MessagecontentYoutubeRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching means the returned view is the row root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.messagecontent_youtube_row, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static MessagecontentYoutubeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before the
      // player lookup runs.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.youtube_playerView;
      // This is the only searched child, so a null result here is the only route to the exception
      // below.
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      return new MessagecontentYoutubeRowBinding((RelativeLayout) rootView, root,
          youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Always names youtube_playerView, since that is the only id assigned before a possible break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
