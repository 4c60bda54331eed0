/*
 * Binds an arrow widget layout whose LinearLayoutCompat root also serves as the llcErrorWarning
 * field. Only the arrow image is searched for, so a missing arrow is the only cause of the
 * missing-view error. The inflate overloads create layout_widget_arrow and pass it to bind. Both
 * the root and llcErrorWarning point to the same view object.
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

public final class LayoutWidgetArrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageViewArrow;

  /**
   * Holds the same object as rootView, because bind assigns the root to this field rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayoutCompat llcErrorWarning;

  private LayoutWidgetArrowBinding(@NonNull LinearLayoutCompat rootView,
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
  
  public static LayoutWidgetArrowBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }
  
  public static LayoutWidgetArrowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching happens separately, and
    // only when the flag asks for it.
    View root = inflater.inflate(R.layout.layout_widget_arrow, parent, false);
    // attachToParent true assumes parent is non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static LayoutWidgetArrowBinding bind(@NonNull View rootView) {
    int id;
    // A break here always leaves id equal to R.id.imageView_arrow, since that is the only lookup
    // that can fail.
    missingId: {
      id = R.id.imageView_arrow;
      AppCompatImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      // This field is taken from the root itself, not from a child search, so no missing-view
      // error can arise for it. A wrong root type throws ClassCastException here instead.
      LinearLayoutCompat llcErrorWarning = (LinearLayoutCompat) rootView;

      return new LayoutWidgetArrowBinding((LinearLayoutCompat) rootView, imageViewArrow,
          llcErrorWarning);
    }
    // Builds the error message from the resource name of the arrow id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
