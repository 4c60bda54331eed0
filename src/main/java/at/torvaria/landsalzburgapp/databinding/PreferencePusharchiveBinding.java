/*
 * Binds the preference_pusharchive layout to its single required view, the iv_pushActive
 * ImageView, and exposes the LinearLayout root through getRoot. inflate creates the layout,
 * optionally attaches it to a parent, and then calls bind. bind throws a NullPointerException
 * naming iv_pushActive if that view is missing.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * Holds typed references to the views of the preference_pusharchive layout.
 */
public final class PreferencePusharchiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageView found under R.id.iv_pushActive. It is the only view checked, so any bind failure
   * from a missing view names it.
   */
  @NonNull
  public final ImageView ivPushActive;

  private PreferencePusharchiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPushActive) {
    this.rootView = rootView;
    this.ivPushActive = ivPushActive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencePusharchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencePusharchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToParent true with a null parent fails at addView
    // below.
    View root = inflater.inflate(R.layout.preference_pusharchive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencePusharchiveBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs here, so reaching the throw always means iv_pushActive was not found
    // below the root.
    missingId: {
      id = R.id.iv_pushActive;
      ImageView ivPushActive = ViewBindings.findChildViewById(rootView, id);
      if (ivPushActive == null) {
        break missingId;
      }

      return new PreferencePusharchiveBinding((LinearLayout) rootView, ivPushActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
