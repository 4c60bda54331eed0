/*
 * Binds the voucher list screen, with its loading indicator, swipe-to-refresh container, voucher
 * RecyclerView, overlay and included toolbar, to typed fields. inflate builds the tree from
 * activity_familypass_voucher and then delegates to bind, which checks five ids in order and
 * throws on the first one it cannot find. A successful bind returns an instance whose fields are
 * all non-null, and whose root is the CoordinatorLayout returned by getRoot.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout;
import at.torvaria.landsalzburgapp.R;

public final class ActivityFamilypassVoucherBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot with the concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  /**
   * Holds the toolbar's own binding, not a view; it comes from passing the found include view to
   * its bind.
   */
  @NonNull
  public final ToolbarActionbarFamilypassBinding includeToolbarActionbar;

  @NonNull
  public final LinearLayout linearLayoutOverlay;

  @NonNull
  public final RecyclerView recyclerViewVouchers;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityFamilypassVoucherBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull ToolbarActionbarFamilypassBinding includeToolbarActionbar,
      @NonNull LinearLayout linearLayoutOverlay, @NonNull RecyclerView recyclerViewVouchers,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.linearLayoutOverlay = linearLayoutOverlay;
    this.recyclerViewVouchers = recyclerViewVouchers;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilypassVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this step. Attaching happens below, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_familypass_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind fails after attaching, the root stays inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassVoucherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves the absent view's id in it.
    // activity_indicator is checked first and swipe_refresh_layout last.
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
      // Built right after its include view is found. This happens before the remaining lookups, so
      // the toolbar is bound even if a later view turns out to be absent.
      ToolbarActionbarFamilypassBinding binding_includeToolbarActionbar = ToolbarActionbarFamilypassBinding.bind(includeToolbarActionbar);

      id = R.id.linear_layout_overlay;
      LinearLayout linearLayoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOverlay == null) {
        break missingId;
      }

      id = R.id.recycler_view_vouchers;
      RecyclerView recyclerViewVouchers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVouchers == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout, otherwise a
      // ClassCastException is thrown here.
      return new ActivityFamilypassVoucherBinding((CoordinatorLayout) rootView, activityIndicator,
          binding_includeToolbarActionbar, linearLayoutOverlay, recyclerViewVouchers,
          swipeRefreshLayout);
    }
    // The message carries the full resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
