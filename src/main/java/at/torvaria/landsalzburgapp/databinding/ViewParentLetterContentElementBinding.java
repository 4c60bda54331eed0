/*
 * Binds the view_parent_letter_content_element layout, a LinearLayout holding two description text
 * views and a Fresco SimpleDraweeView for an image. Both inflation paths end in bind, which
 * resolves the three children by id in declaration order and builds the holder only when all
 * exist. Which text view gets filled is left to the caller.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ViewParentLetterContentElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView descriptionTextViewWithBackground;

  /**
   * Typed as SimpleDraweeView, so the layout must use that class for imageView. A plain ImageView
   * with the same id would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  private ViewParentLetterContentElementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView,
      @NonNull TextView descriptionTextViewWithBackground, @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.descriptionTextViewWithBackground = descriptionTextViewWithBackground;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParentLetterContentElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParentLetterContentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent from the one-argument overload yields a detached view. With a parent, the root
    // gets that parent's layout parameters but is added only if attachToParent is true.
    View root = inflater.inflate(R.layout.view_parent_letter_content_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParentLetterContentElementBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextViewWithBackground;
      TextView descriptionTextViewWithBackground = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextViewWithBackground == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ViewParentLetterContentElementBinding((LinearLayout) rootView,
          descriptionTextView, descriptionTextViewWithBackground, imageView);
    }
    // For example, with both text views present but no imageView, id is imageView's and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
