/*
 * Binds the error state layout. inflate inflates the layout and passes its root to bind, which
 * looks up the button, icon, progress bar and text by ID under that root. The root itself must be
 * a LinearLayout and also serves as linearLayoutErrorRoot. Any missing ID ends the lookup and is
 * reported by its resource name in a NullPointerException.
 */
package at.torvaria.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.baselibrary.R;

/**
 * Holds typed references to the views of the view_indicator_activityindicator_error_state layout.
 */
public final class ViewIndicatorActivityindicatorErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonError;

  @NonNull
  public final ImageView imageViewErrorIcon;

  @NonNull
  public final LinearLayout linearLayoutErrorRoot;

  @NonNull
  public final ProgressBar progressBarError;

  @NonNull
  public final TextView textViewError;

  private ViewIndicatorActivityindicatorErrorStateBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonError, @NonNull ImageView imageViewErrorIcon,
      @NonNull LinearLayout linearLayoutErrorRoot, @NonNull ProgressBar progressBarError,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.buttonError = buttonError;
    this.imageViewErrorIcon = imageViewErrorIcon;
    this.linearLayoutErrorRoot = linearLayoutErrorRoot;
    this.progressBarError = progressBarError;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIndicatorActivityindicatorErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIndicatorActivityindicatorErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, with attach false. The root is added by hand
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_indicator_activityindicator_error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIndicatorActivityindicatorErrorStateBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a failed lookup breaks out of the labelled block with
    // the missing ID still in id. Lookups run in field order, so the first missing view is the one
    // reported.
    missingId: {
      id = R.id.button_error;
      Button buttonError = ViewBindings.findChildViewById(rootView, id);
      if (buttonError == null) {
        break missingId;
      }

      id = R.id.imageView_errorIcon;
      ImageView imageViewErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewErrorIcon == null) {
        break missingId;
      }

      // No lookup here: the root is the linearLayoutErrorRoot, and a root of another type throws
      // ClassCastException.
      LinearLayout linearLayoutErrorRoot = (LinearLayout) rootView;

      id = R.id.progressBar_error;
      ProgressBar progressBarError = ViewBindings.findChildViewById(rootView, id);
      if (progressBarError == null) {
        break missingId;
      }

      id = R.id.textView_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      return new ViewIndicatorActivityindicatorErrorStateBinding((LinearLayout) rootView,
          buttonError, imageViewErrorIcon, linearLayoutErrorRoot, progressBarError, textViewError);
    }
    // For example, with no progressBar_error child, id holds R.id.progressBar_error and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
