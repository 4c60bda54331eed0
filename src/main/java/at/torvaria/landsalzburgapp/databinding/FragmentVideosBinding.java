/*
 * Binds R.layout.fragment_videos: a LinearLayout root holding an ActivityIndicatorFrameLayout, a
 * SwipeRefreshLayout and a RecyclerView. Callers get an instance from inflate, which inflates the
 * layout and calls bind, or by calling bind on a tree they inflated. bind checks the three IDs in
 * order and throws a NullPointerException for the first one absent. All fields are final and set
 * once.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout;
import at.torvaria.landsalzburgapp.R;

/**
 * A view binding class for the layout R.layout.fragment_videos
 */
public final class FragmentVideosBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  /**
   * A view to wrapp this layout's recycler view to pull the container to refresh it.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  /**
   * The container of items in the Layout.
   */
  @NonNull
  public final RecyclerView recyclerViewYoutubelist;

  /**
   * Private; bind is the only caller and supplies views it has already checked for null.
   */
  private FragmentVideosBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull RecyclerView recyclerViewYoutubelist) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.pullToRefresh = pullToRefresh;
    this.recyclerViewYoutubelist = recyclerViewYoutubelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for adding getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params without attaching; when attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.activityIndicator;
      ActivityIndicatorFrameLayout activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when the indicator and pullToRefresh were
      // both found.
      id = R.id.recyclerView_youtubelist;
      RecyclerView recyclerViewYoutubelist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewYoutubelist == null) {
        break missingId;
      }

      return new FragmentVideosBinding((LinearLayout) rootView, activityIndicator, pullToRefresh,
          recyclerViewYoutubelist);
    }
    // Example: a layout lacking recyclerView_youtubelist leaves id at
    // R.id.recyclerView_youtubelist, and getResourceName expands it to its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
