/*
 * Binds a warning menu item layout: an image button and a text view, inside a LinearLayoutCompat
 * root that is also exposed as llcErrorWarning. bind looks up the button, takes the root as the
 * container field, then looks up the text. It throws with the missing id if either child is
 * absent. The inflate overloads create menuitem_warning and pass it on to bind.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class MenuitemWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton ibErrorWarningButton;

  /**
   * The same object as the root, assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayoutCompat llcErrorWarning;

  @NonNull
  public final TextView tvErrorWarning;

  private MenuitemWarningBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton ibErrorWarningButton,
      @NonNull LinearLayoutCompat llcErrorWarning, @NonNull TextView tvErrorWarning) {
    this.rootView = rootView;
    this.ibErrorWarningButton = ibErrorWarningButton;
    this.llcErrorWarning = llcErrorWarning;
    this.tvErrorWarning = tvErrorWarning;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
  
  public static MenuitemWarningBinding inflate(LayoutInflater inflater) {
    // Parentless overload; the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }
  
  public static MenuitemWarningBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout params, while attachToParent decides separately whether to add
    // the view.
    View root = inflater.inflate(R.layout.menuitem_warning, parent, false);
    // attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static MenuitemWarningBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked first, so when both the button and the text are missing, the error
    // names ib_error_warning_button.
    missingId: {
      id = R.id.ib_error_warning_button;
      AppCompatImageButton ibErrorWarningButton = ViewBindings.findChildViewById(rootView, id);
      if (ibErrorWarningButton == null) {
        break missingId;
      }

      // The root is cast, not searched for; a wrong root type fails with ClassCastException
      // instead of the missing-view error.
      LinearLayoutCompat llcErrorWarning = (LinearLayoutCompat) rootView;

      id = R.id.tv_error_warning;
      TextView tvErrorWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorWarning == null) {
        break missingId;
      }

      return new MenuitemWarningBinding((LinearLayoutCompat) rootView, ibErrorWarningButton,
          llcErrorWarning, tvErrorWarning);
    }
    // Builds the exception text from the resource name of the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
