/*
 * Gives typed, non-null references to the views of the activity_familypass_partner layout: a
 * loading indicator, the toolbar include, a RecyclerView and a SwipeRefreshLayout, under a
 * CoordinatorLayout root. Both inflate overloads inflate that layout unattached and hand its root
 * to bind, which resolves the four views by id in order and wraps the include in its own binding.
 * It throws on the first absent one, so an instance always holds all of them.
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

/**
 * Binding für Partner-Liste Activity
 */
public final class ActivityFamilypassPartnerBinding implements ViewBinding {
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
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityFamilypassPartnerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull ToolbarActionbarFamilypassBinding includeToolbarActionbar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilypassPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root the layout's own root for bind's cast; any attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_familypass_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassPartnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that after a break it identifies the absent view for
    // the exception below.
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
      // The include is found as a plain View and then handed to the toolbar binding's bind, which
      // exposes its children as typed fields.
      ToolbarActionbarFamilypassBinding binding_includeToolbarActionbar = ToolbarActionbarFamilypassBinding.bind(includeToolbarActionbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a CoordinatorLayout.
      return new ActivityFamilypassPartnerBinding((CoordinatorLayout) rootView, activityIndicator,
          binding_includeToolbarActionbar, recyclerView, swipeRefresh);
    }
    // Example: a layout without recycler_view stops at that lookup, and the message ends in
    // package:id/recycler_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
