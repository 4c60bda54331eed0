/*
 * Binds the rotated arrow widget layout to typed fields, in the same way as the plain arrow
 * binding but for layout_widget_arrow_rotated_90. Only imageView_arrow is looked up; the root
 * LinearLayoutCompat doubles as llcErrorWarning. Callers inflate through either overload, which
 * ends in bind, or call bind on an existing view. A missing arrow raises a NullPointerException
 * naming its id.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class LayoutWidgetArrowRotated90Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageViewArrow;

  /**
   * The same object as rootView; both fields refer to the layout's root.
   */
  @NonNull
  public final LinearLayoutCompat llcErrorWarning;

  private LayoutWidgetArrowRotated90Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageViewArrow, @NonNull LinearLayoutCompat llcErrorWarning) {
    this.rootView = rootView;
    this.imageViewArrow = imageViewArrow;
    this.llcErrorWarning = llcErrorWarning;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
  
  public static LayoutWidgetArrowRotated90Binding inflate(LayoutInflater inflater) {
    // Creates the rotated layout without a parent; the caller attaches it later.
    return inflate(inflater, null, false);
  }
  
  public static LayoutWidgetArrowRotated90Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Only the rotated layout resource differs from the plain arrow binding. The view ids searched
    // in bind are the same constants.
    View root = inflater.inflate(R.layout.layout_widget_arrow_rotated_90, parent, false);
    // The parent must be non-null when the flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static LayoutWidgetArrowRotated90Binding bind(@NonNull View rootView) {
    int id;
    // The arrow is the only child that is searched, so it is the only id that can end up in the
    // error message.
    missingId: {
      id = R.id.imageView_arrow;
      AppCompatImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      // Cast from the root rather than looked up; it throws ClassCastException if the root is not
      // a LinearLayoutCompat.
      LinearLayoutCompat llcErrorWarning = (LinearLayoutCompat) rootView;

      return new LayoutWidgetArrowRotated90Binding((LinearLayoutCompat) rootView, imageViewArrow,
          llcErrorWarning);
    }
    // Resolves the missing arrow id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
