/*
 * Wraps one inflated layout whose root is a ScrollView and gives typed access to its IconButton
 * and TextView. Both inflate methods end in bind, and bind can also be called directly on a root
 * that is already inflated. bind looks up each child once by id and stops at the first one
 * missing, so the fields it fills are never null.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

public final class LayoutCustomdialogAddedfamilypassBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final IconButton button;

  @NonNull
  public final TextView tvText;

  private LayoutCustomdialogAddedfamilypassBinding(@NonNull ScrollView rootView,
      @NonNull IconButton button, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.button = button;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomdialogAddedfamilypassBinding inflate(
      @NonNull LayoutInflater inflater) {
    // There is no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomdialogAddedfamilypassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root and not the
    // parent. bind relies on that. If attachToParent is true and parent is null, the addView call
    // below throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_customdialog_addedfamilypass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomdialogAddedfamilypassBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.button;
      IconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Any other root type throws
      // ClassCastException.
      return new LayoutCustomdialogAddedfamilypassBinding((ScrollView) rootView, button, tvText);
    }
    // This line is reached only through a break, so id holds the first lookup that failed. For
    // example, if button is found but tv_text is not, the message names tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
