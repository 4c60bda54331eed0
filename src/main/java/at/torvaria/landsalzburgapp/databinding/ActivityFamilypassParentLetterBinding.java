/*
 * Gives typed, non-null references to the views of the activity_familypass_parent_letter layout: a
 * loading indicator, the toolbar include, a RecyclerView and a SwipeRefreshLayout, under a
 * CoordinatorLayout root. Both inflate overloads end in bind, which resolves the four views by id
 * in that order and wraps the include in its own binding. It throws on the first absent view, so
 * the private constructor never receives a null.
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

public final class ActivityFamilypassParentLetterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  /**
   * Nested binding for the included toolbar, made from the include's root view during bind.
   */
  @NonNull
  public final ToolbarActionbarFamilypassBinding includeToolbarActionbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityFamilypassParentLetterBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityFamilypassParentLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassParentLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root the layout's own root for bind's cast; attaching is then done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_familypass_parent_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassParentLetterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup so that a break out of this block leaves it naming the view
    // that was not found.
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

      // Uses the ids recycler_view and swipe_refresh, the same as the partner layout and unlike
      // the news layout's recycler_view_news and swipe_refresh_layout.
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
      return new ActivityFamilypassParentLetterBinding((CoordinatorLayout) rootView,
          activityIndicator, binding_includeToolbarActionbar, recyclerView, swipeRefresh);
    }
    // Example: with swipe_refresh missing but the other three present, id is R.id.swipe_refresh
    // and the message ends in package:id/swipe_refresh form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
