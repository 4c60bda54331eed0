/*
 * Binds a notification row layout to typed fields: an arrow image plus title, info and content
 * text views. Callers use these fields instead of looking views up themselves. Both inflate
 * overloads end in bind, and bind can also be handed a view that is already inflated. bind checks
 * the four children in a fixed order and builds the object only when all of them exist. Otherwise
 * it throws, naming the first child that is missing.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class LayoutPushnotificationRowBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; the cast in bind guarantees it is a
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageViewArrow;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewTitle;

  private LayoutPushnotificationRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageViewArrow, @NonNull TextView textViewContent,
      @NonNull TextView textViewInfo, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewArrow = imageViewArrow;
    this.textViewContent = textViewContent;
    this.textViewInfo = textViewInfo;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
  
  public static LayoutPushnotificationRowBinding inflate(LayoutInflater inflater) {
    // With a null parent the row gets no layout params from a container and stays detached, so the
    // caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }
  
  public static LayoutPushnotificationRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so the parent only supplies layout params. Passing true would
    // make inflate return the parent rather than the row, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.layout_pushnotification_row, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static LayoutPushnotificationRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first child that
    // was not found. For example, if textView_info is absent, id ends as R.id.textView_info and
    // the title lookup never runs.
    missingId: {
      id = R.id.imageView_arrow;
      AppCompatImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.textView_content;
      TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat makes this cast throw ClassCastException.
      return new LayoutPushnotificationRowBinding((LinearLayoutCompat) rootView, imageViewArrow,
          textViewContent, textViewInfo, textViewTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
