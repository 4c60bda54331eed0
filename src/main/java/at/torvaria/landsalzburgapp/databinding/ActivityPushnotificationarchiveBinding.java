/*
 * Maps the activity_pushnotificationarchive layout to typed fields: a loading indicator frame, the
 * toolbar include, a SwipeRefreshLayout and a RecyclerView. A caller obtains the binding either
 * through inflate, which creates the view tree and ends in bind, or by calling bind on an existing
 * root. bind checks the views in a fixed order and creates the object only after all four have
 * been found. The first missing one stops binding with a NullPointerException that carries its
 * resource name.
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
 * Holds typed references to the views of the activity_pushnotificationarchive layout.
 */
public final class ActivityPushnotificationarchiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ActivityIndicatorFrameLayout from the base library, found under R.id.activityIndicator. It is
   * the first view checked, so its absence is reported before any other.
   */
  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  @NonNull
  public final ToolbarActionbarSecondBinding includeToolbarActionbar;

  /**
   * SwipeRefreshLayout found under R.id.pullToRefresh. Like the other fields, it is assigned once
   * in the constructor and never replaced.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityPushnotificationarchiveBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull ToolbarActionbarSecondBinding includeToolbarActionbar,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.pullToRefresh = pullToRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushnotificationarchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushnotificationarchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached separately below, so
    // attachToParent true with a null parent ends in addView on null.
    View root = inflater.inflate(R.layout.activity_pushnotificationarchive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushnotificationarchiveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one. A break therefore carries the
    // id of the failed lookup to the throw after the block.
    missingId: {
      id = R.id.activityIndicator;
      ActivityIndicatorFrameLayout activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and wrapped by its own binding's bind, so this field
      // gives typed access to the toolbar's child views.
      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarSecondBinding binding_includeToolbarActionbar = ToolbarActionbarSecondBinding.bind(includeToolbarActionbar);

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

      return new ActivityPushnotificationarchiveBinding((LinearLayout) rootView, activityIndicator,
          binding_includeToolbarActionbar, pullToRefresh, recyclerView);
    }
    // Only one id is reported. If recyclerView and pullToRefresh are both missing, the message
    // names pullToRefresh because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
