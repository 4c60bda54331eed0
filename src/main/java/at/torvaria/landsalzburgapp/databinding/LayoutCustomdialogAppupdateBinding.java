/*
 * Gives typed access to the views of an inflated layout whose root is a ConstraintLayout: two
 * Buttons, a CardView, an AppCompatImageView and a TextView. Callers get an instance from one of
 * the inflate methods, which inflate the resource and hand its root to bind, or they call bind on
 * an existing root. bind checks the five ids in a fixed order and throws on the first one it
 * cannot find. A returned binding therefore always has every field set.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class LayoutCustomdialogAppupdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final CardView cardDialog;

  @NonNull
  public final AppCompatImageView topIcon;

  @NonNull
  public final TextView tvText;

  private LayoutCustomdialogAppupdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSkip, @NonNull Button buttonUpdate, @NonNull CardView cardDialog,
      @NonNull AppCompatImageView topIcon, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.buttonSkip = buttonSkip;
    this.buttonUpdate = buttonUpdate;
    this.cardDialog = cardDialog;
    this.topIcon = topIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomdialogAppupdateBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and never attaches, so the root's layout params are
    // not set from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomdialogAppupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached on purpose, so the view passed to bind is the layout root
    // itself. Attaching happens afterwards, only when asked. That step needs a non-null parent, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_customdialog_appupdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomdialogAppupdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The lookups run in this order, and each one overwrites id before it is tried. The
      // exception therefore reports the earliest missing view, even if later ones are also absent.
      id = R.id.button_skip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.button_update;
      Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.card_dialog;
      CardView cardDialog = ViewBindings.findChildViewById(rootView, id);
      if (cardDialog == null) {
        break missingId;
      }

      id = R.id.top_icon;
      AppCompatImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. If the layout's root element has a different type,
      // this throws ClassCastException, not the missing-view exception.
      return new LayoutCustomdialogAppupdateBinding((ConstraintLayout) rootView, buttonSkip,
          buttonUpdate, cardDialog, topIcon, tvText);
    }
    // id is still the value set just before the failed lookup. If button_skip and button_update
    // resolve but card_dialog does not, the message carries card_dialog's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
