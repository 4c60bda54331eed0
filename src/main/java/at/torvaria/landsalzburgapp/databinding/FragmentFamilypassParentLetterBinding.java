/*
 * Inflates the fragment_familypass_parent_letter layout and keeps typed references to its
 * FrameLayout root, an activity indicator, a recycler view of parent letters and a swipe-refresh
 * layout. The inflate overloads lead to bind, which resolves the three children by id in order. It
 * builds the binding only when all three are present; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout;
import at.torvaria.landsalzburgapp.R;

public final class FragmentFamilypassParentLetterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  @NonNull
  public final RecyclerView recyclerViewParentLetters;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentFamilypassParentLetterBinding(@NonNull FrameLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull RecyclerView recyclerViewParentLetters,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.recyclerViewParentLetters = recyclerViewParentLetters;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilypassParentLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilypassParentLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView below. parent must then be
    // non-null, or a NullPointerException results.
    View root = inflater.inflate(R.layout.fragment_familypass_parent_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilypassParentLetterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With the indicator present but recyclerViewParentLetters missing, id stays
    // R.id.recyclerViewParentLetters and the swipe-refresh lookup is skipped.
    missingId: {
      id = R.id.activityIndicator;
      ActivityIndicatorFrameLayout activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerViewParentLetters;
      RecyclerView recyclerViewParentLetters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewParentLetters == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; otherwise ClassCastException is thrown.
      return new FragmentFamilypassParentLetterBinding((FrameLayout) rootView, activityIndicator,
          recyclerViewParentLetters, swipeRefreshLayout);
    }
    // The message carries the full resource name of id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
