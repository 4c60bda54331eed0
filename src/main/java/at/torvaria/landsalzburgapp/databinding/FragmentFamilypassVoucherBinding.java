/*
 * Binds the voucher list layout. inflate creates the tree from
 * R.layout.fragment_familypass_voucher, and bind finds four required views below the
 * CoordinatorLayout root. The instance then exposes those views as final fields. Any absent id
 * makes bind throw instead of returning a partly filled object.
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

/**
 * A view binding class for the layout named {@code fragment_familypass_voucher}.
 * <p>
 * This class not only retains references to the root layout view (the top-most view in the layout
 * file) and the views that have IDs in that layout file, it also has methods to inflate or bind the
 * layout.
 */
public final class FragmentFamilypassVoucherBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  @NonNull
  public final LinearLayout linearLayoutOverlay;

  @NonNull
  public final RecyclerView recyclerViewVouchers;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; callers get instances only from bind or inflate, which pass references that have
   * already been checked.
   */
  private FragmentFamilypassVoucherBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull LinearLayout linearLayoutOverlay, @NonNull RecyclerView recyclerViewVouchers,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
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
  public static FragmentFamilypassVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilypassVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, with attach set to false, supplies layout params only; attaching is done by the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_familypass_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilypassVoucherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and the first null leaves the block with id pointing at that
    // view; for example, a missing recycler_view_vouchers stops the walk before
    // swipe_refresh_layout is checked.
    missingId: {
      id = R.id.activity_indicator;
      ActivityIndicatorFrameLayout activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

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

      // Requires the layout's top view to be a CoordinatorLayout, otherwise the cast throws
      // ClassCastException.
      return new FragmentFamilypassVoucherBinding((CoordinatorLayout) rootView, activityIndicator,
          linearLayoutOverlay, recyclerViewVouchers, swipeRefreshLayout);
    }
    // Converts the failing numeric id to its resource name, so the exception message shows the
    // id's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
