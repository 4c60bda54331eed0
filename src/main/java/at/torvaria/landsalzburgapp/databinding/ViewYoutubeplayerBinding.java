/*
 * Binds the YouTube player layout: a FrameLayout root holding the YouTubePlayerView, a
 * ConstraintLayout with id constraintLayout_coverage, a play ImageView, a title TextView and a
 * Fresco SimpleDraweeView. bind fetches the five children in a fixed order and throws on the first
 * one missing, so no binding is ever built with a partial set. Underscored ids map to camel-case
 * fields as they stand: sdv_forground is stored in sdvForground and textView_title in
 * textViewTitle.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds typed references to the views of the view_youtubeplayer layout.
 */
public final class ViewYoutubeplayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutCoverage;

  @NonNull
  public final ImageView playVideoButton;

  @NonNull
  public final SimpleDraweeView sdvForground;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private ViewYoutubeplayerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayoutCoverage, @NonNull ImageView playVideoButton,
      @NonNull SimpleDraweeView sdvForground, @NonNull TextView textViewTitle,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.constraintLayoutCoverage = constraintLayoutCoverage;
    this.playVideoButton = playVideoButton;
    this.sdvForground = sdvForground;
    this.textViewTitle = textViewTitle;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYoutubeplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYoutubeplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's FrameLayout root, which bind then searches
    // and casts.
    View root = inflater.inflate(R.layout.view_youtubeplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewYoutubeplayerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was not found.
    // For example, it holds youtube_player_view when only the last lookup fails.
    missingId: {
      id = R.id.constraintLayout_coverage;
      ConstraintLayout constraintLayoutCoverage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCoverage == null) {
        break missingId;
      }

      id = R.id.playVideoButton;
      ImageView playVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (playVideoButton == null) {
        break missingId;
      }

      id = R.id.sdv_forground;
      SimpleDraweeView sdvForground = ViewBindings.findChildViewById(rootView, id);
      if (sdvForground == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all five lookups succeed. A wrong root type
      // therefore throws ClassCastException rather than the missing-view error.
      return new ViewYoutubeplayerBinding((FrameLayout) rootView, constraintLayoutCoverage,
          playVideoButton, sdvForground, textViewTitle, youtubePlayerView);
    }
    // The message carries the resource name rather than the bare integer, so the failing id is
    // readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
