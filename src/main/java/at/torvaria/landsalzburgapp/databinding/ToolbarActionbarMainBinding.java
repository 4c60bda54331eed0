/*
 * Gives typed access to the main app bar: the root AppBarLayout and a LandSalzburgToolbar found
 * under it by id toolbar. inflate creates the tree and delegates to bind, which does the lookup
 * and throws if the child is absent. So no binding object ever exists with a null toolbar.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.LandSalzburgToolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds typed references to the views of the toolbar_actionbar_main layout, the app bar of the main screen.
 */
public final class ToolbarActionbarMainBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final LandSalzburgToolbar toolbar;

  private ToolbarActionbarMainBinding(@NonNull AppBarLayout rootView,
      @NonNull LandSalzburgToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActionbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the AppBarLayout itself, which
    // is what bind expects. Attaching happens separately through addView.
    View root = inflater.inflate(R.layout.toolbar_actionbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionbarMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      LandSalzburgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is an AppBarLayout; any other root type makes it throw
      // ClassCastException.
      return new ToolbarActionbarMainBinding((AppBarLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
