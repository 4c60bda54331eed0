/*
 * Holds typed references to the views of the activity_youtubelist layout: a CoordinatorLayout
 * root, an activity indicator, a pull-to-refresh container, a recycler view and a nested binding
 * for an included toolbar. Both inflate overloads end in bind. bind looks up each required child
 * by id in a fixed order, then either builds the instance or throws an exception that names the
 * first missing id. Every field is final and set once in the private constructor, so an instance
 * keeps pointing at the view tree it was bound to.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout;
import at.torvaria.landsalzburgapp.R;

public final class ActivityYoutubelistBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, so callers reach the top-level CoordinatorLayout only through
   * the ViewBinding interface.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  /**
   * This is a binding, not a view: bind wraps the included layout's root in
   * ToolbarActionbarSecondBinding, so the toolbar's children are reached through this object.
   */
  @NonNull
  public final ToolbarActionbarSecondBinding includeToolbarActionbar;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView recyclerViewYoutubelist;

  private ActivityYoutubelistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull ToolbarActionbarSecondBinding includeToolbarActionbar,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull RecyclerView recyclerViewYoutubelist) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.pullToRefresh = pullToRefresh;
    this.recyclerViewYoutubelist = recyclerViewYoutubelist;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, so parent here only supplies layout params;
    // attaching happens below. When attachToParent is true, parent must be non-null for addView to
    // succeed.
    View root = inflater.inflate(R.layout.activity_youtubelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubelistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id holding exactly the view that
      // was not found. For example, if only the refresh layout is absent, the first two lookups
      // pass, id equals R.id.pullToRefresh, and the exception names that id.
      id = R.id.activityIndicator;
      ActivityIndicatorFrameLayout activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.include_toolbar_actionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      // The included root is wrapped only after the null check above, so
      // ToolbarActionbarSecondBinding.bind never receives a missing view.
      ToolbarActionbarSecondBinding binding_includeToolbarActionbar = ToolbarActionbarSecondBinding.bind(includeToolbarActionbar);

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView_youtubelist;
      RecyclerView recyclerViewYoutubelist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewYoutubelist == null) {
        break missingId;
      }

      // The cast requires the bound view to be a CoordinatorLayout; any other root that merely
      // contains these ids fails here with ClassCastException.
      return new ActivityYoutubelistBinding((CoordinatorLayout) rootView, activityIndicator,
          binding_includeToolbarActionbar, pullToRefresh, recyclerViewYoutubelist);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
