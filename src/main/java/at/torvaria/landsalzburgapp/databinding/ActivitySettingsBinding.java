/*
 * Gives typed access to the two required views of activity_settings: a FrameLayout found under
 * container and the included toolbar. inflate builds the layout, optionally attaches it, and hands
 * the root to bind. bind checks container first, then the toolbar include, which it wraps in its
 * own binding. It builds the object only if both are found, otherwise it throws a
 * NullPointerException naming the missing id.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * Holds typed references to the views of the activity_settings layout.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FrameLayout found under R.id.container. bind checks only that it exists, and this binding
   * leaves its contents alone.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarSecondBinding includeToolbarActionbar;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ToolbarActionbarSecondBinding includeToolbarActionbar) {
    this.rootView = rootView;
    this.container = container;
    this.includeToolbarActionbar = includeToolbarActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still taking layout params from parent.
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the right view. For example, a layout with
    // container but no include ends with id equal to R.id.includeToolbarActionbar.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarSecondBinding binding_includeToolbarActionbar = ToolbarActionbarSecondBinding.bind(includeToolbarActionbar);

      return new ActivitySettingsBinding((LinearLayout) rootView, container,
          binding_includeToolbarActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
