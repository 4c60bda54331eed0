/*
 * Wraps the back-button layout. bind needs only a non-null root that is a LinearLayout, so it
 * never fails on a missing child id.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.torvaria.landsalzburgapp.R;

/**
 * Binding for view_back_button. No view of it is looked up; only its root is kept.
 */
public final class ViewBackButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewBackButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form returns a detached view that received no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBackButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_back_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBackButtonBinding bind(@NonNull View rootView) {
    // Since there is no child lookup, this check is bind's only validation; a non-null root of
    // another type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBackButtonBinding((LinearLayout) rootView);
  }
}
