/*
 * Binds a layout whose root is a ScrollView and exposes its two Buttons as fields. inflate
 * inflates the resource without attaching, attaches it to a parent only on request, then passes
 * the root to bind. bind resolves button_no first and then button_redeemGutschein, and throws on
 * the first id it cannot find.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class LayoutCustomdialogRedeemvoucherBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonRedeemGutschein;

  private LayoutCustomdialogRedeemvoucherBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonNo, @NonNull Button buttonRedeemGutschein) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonRedeemGutschein = buttonRedeemGutschein;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomdialogRedeemvoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomdialogRedeemvoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs. Attaching it
    // manually below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_customdialog_redeemvoucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomdialogRedeemvoucherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // id is updated before each lookup so that the failure path can name the view that was
      // missing.
      id = R.id.button_no;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_redeemGutschein;
      Button buttonRedeemGutschein = ViewBindings.findChildViewById(rootView, id);
      if (buttonRedeemGutschein == null) {
        break missingId;
      }

      // The cast to ScrollView fails with ClassCastException if the layout root is any other type.
      return new LayoutCustomdialogRedeemvoucherBinding((ScrollView) rootView, buttonNo,
          buttonRedeemGutschein);
    }
    // Only reached by a break: if button_no exists but button_redeemGutschein does not, id is
    // button_redeemGutschein's and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
