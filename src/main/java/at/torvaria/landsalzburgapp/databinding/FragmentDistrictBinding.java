/*
 * Inflates the fragment_district layout and keeps typed references to its LinearLayout root and
 * six descendants, among them a swipe-to-refresh layout, a nested scroll view, a recycler view and
 * a title text view. Both inflate overloads end in bind, which checks the six ids one after
 * another and constructs the binding only if every one resolves. The first id that resolves to
 * nothing stops the checks and is reported by name in a NullPointerException, so the views after
 * it are not looked up at all. The fields are final and assigned once by the private constructor.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout;
import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.start.LandSalzburgDefaultImageButton;

public final class FragmentDistrictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  @NonNull
  public final LandSalzburgDefaultImageButton imageButtonPushNotification;

  @NonNull
  public final NestedScrollView nestedScrollViewContainer;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textViewTitle;

  private FragmentDistrictBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull LandSalzburgDefaultImageButton imageButtonPushNotification,
      @NonNull NestedScrollView nestedScrollViewContainer,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textViewTitle) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.imageButtonPushNotification = imageButtonPushNotification;
    this.nestedScrollViewContainer = nestedScrollViewContainer;
    this.pullToRefresh = pullToRefresh;
    this.recyclerView = recyclerView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDistrictBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller must add getRoot() to a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; passing parent only lets it build layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_district, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDistrictBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the checks decides which id is reported. With both the recycler view and the
    // title missing, only recyclerView is named.
    missingId: {
      id = R.id.activityIndicator;
      ActivityIndicatorFrameLayout activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.imageButton_pushNotification;
      LandSalzburgDefaultImageButton imageButtonPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPushNotification == null) {
        break missingId;
      }

      id = R.id.nestedScrollView_container;
      NestedScrollView nestedScrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewContainer == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_title;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout whose root is of another
      // type fails here with ClassCastException.
      return new FragmentDistrictBinding((LinearLayout) rootView, activityIndicator,
          imageButtonPushNotification, nestedScrollViewContainer, pullToRefresh, recyclerView,
          textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
