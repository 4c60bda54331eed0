/*
 * Binds the switch_push_gemeinde layout, whose root is a FrameLayout, to its single required view:
 * the app's BetterSwitch under switch_push. inflate creates the layout, optionally attaches it to
 * a parent, and calls bind. bind fails with a NullPointerException naming switch_push when that
 * view is missing.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.push.BetterSwitch;

/**
 * Holds typed references to the views of the switch_push_gemeinde layout.
 */
public final class SwitchPushGemeindeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The app's BetterSwitch under R.id.switch_push. A view of another class at that id fails with a
   * ClassCastException on assignment rather than the missing-view error.
   */
  @NonNull
  public final BetterSwitch switchPush;

  private SwitchPushGemeindeBinding(@NonNull FrameLayout rootView,
      @NonNull BetterSwitch switchPush) {
    this.rootView = rootView;
    this.switchPush = switchPush;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchPushGemeindeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchPushGemeindeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The manual addView needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.switch_push_gemeinde, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchPushGemeindeBinding bind(@NonNull View rootView) {
    int id;
    // bind casts the root to FrameLayout, so it only succeeds for roots of that type, and the
    // switch must lie below that root.
    missingId: {
      id = R.id.switch_push;
      BetterSwitch switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      return new SwitchPushGemeindeBinding((FrameLayout) rootView, switchPush);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
