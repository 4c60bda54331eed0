/*
 * Gives typed, non-null references to the views of the activity_familypass_news layout: a loading
 * indicator, the toolbar include, the news RecyclerView and its SwipeRefreshLayout, under a
 * CoordinatorLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * resolves each view by id in declaration order and throws on the first one that is absent, so the
 * private constructor only ever receives views that were found.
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

public final class ActivityFamilypassNewsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  /**
   * Nested binding for the included toolbar, built in bind from the include's root view.
   */
  @NonNull
  public final ToolbarActionbarFamilypassBinding includeToolbarActionbar;

  @NonNull
  public final RecyclerView recyclerViewNews;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityFamilypassNewsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull ToolbarActionbarFamilypassBinding includeToolbarActionbar,
      @NonNull RecyclerView recyclerViewNews, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.recyclerViewNews = recyclerViewNews;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilypassNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind casts; addView below does
    // any requested attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_familypass_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup so that after a break it names the absent view for the message
    // below.
    missingId: {
      id = R.id.activity_indicator;
      ActivityIndicatorFrameLayout activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarFamilypassBinding binding_includeToolbarActionbar = ToolbarActionbarFamilypassBinding.bind(includeToolbarActionbar);

      id = R.id.recycler_view_news;
      RecyclerView recyclerViewNews = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNews == null) {
        break missingId;
      }

      // This layout's ids are swipe_refresh_layout and recycler_view_news, not the swipe_refresh
      // and recycler_view ids used by the parent-letter and partner layouts.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActivityFamilypassNewsBinding((CoordinatorLayout) rootView, activityIndicator,
          binding_includeToolbarActionbar, recyclerViewNews, swipeRefreshLayout);
    }
    // For example, with recycler_view_news absent, the message ends in a full resource name of the
    // form package:id/recycler_view_news.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
