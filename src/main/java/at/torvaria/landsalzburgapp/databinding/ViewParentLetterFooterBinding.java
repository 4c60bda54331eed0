/*
 * Binds the view_parent_letter_footer layout, a LinearLayout holding three IconButton actions and
 * one plain Button for the PDF download. Both inflate overloads delegate to bind, which resolves
 * the four children by id in field order. The holder is constructed only when each lookup returns
 * a view, so every public field is non-null once an instance exists.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

public final class ViewParentLetterFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * IconButton is this app's own view class. The layout must declare these three ids with it, or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final IconButton buttonChangeAddress;

  @NonNull
  public final Button buttonDownloadPdf;

  @NonNull
  public final IconButton buttonOrderParentLetters;

  @NonNull
  public final IconButton buttonOrderSpecialLetters;

  private ViewParentLetterFooterBinding(@NonNull LinearLayout rootView,
      @NonNull IconButton buttonChangeAddress, @NonNull Button buttonDownloadPdf,
      @NonNull IconButton buttonOrderParentLetters,
      @NonNull IconButton buttonOrderSpecialLetters) {
    this.rootView = rootView;
    this.buttonChangeAddress = buttonChangeAddress;
    this.buttonDownloadPdf = buttonDownloadPdf;
    this.buttonOrderParentLetters = buttonOrderParentLetters;
    this.buttonOrderSpecialLetters = buttonOrderSpecialLetters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParentLetterFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the footer is built with no parent and stays
    // unattached, so its root takes no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParentLetterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_parent_letter_footer, parent, false);
    if (attachToParent) {
      // Reached only when the caller asks to attach. The parent must then be non-null, since the
      // @Nullable parameter is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParentLetterFooterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.buttonChangeAddress;
      IconButton buttonChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeAddress == null) {
        break missingId;
      }

      id = R.id.buttonDownloadPdf;
      Button buttonDownloadPdf = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadPdf == null) {
        break missingId;
      }

      id = R.id.buttonOrderParentLetters;
      IconButton buttonOrderParentLetters = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderParentLetters == null) {
        break missingId;
      }

      id = R.id.buttonOrderSpecialLetters;
      IconButton buttonOrderSpecialLetters = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderSpecialLetters == null) {
        break missingId;
      }

      return new ViewParentLetterFooterBinding((LinearLayout) rootView, buttonChangeAddress,
          buttonDownloadPdf, buttonOrderParentLetters, buttonOrderSpecialLetters);
    }
    // getResourceName turns the numeric id into a readable resource name. For example, the message
    // names buttonDownloadPdf when only buttonChangeAddress was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
