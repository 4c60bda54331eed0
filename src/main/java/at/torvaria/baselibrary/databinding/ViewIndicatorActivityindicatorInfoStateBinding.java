/*
 * Binds the info state layout. bind finds the info button, icon, progress bar and text under the
 * root and wraps them, with the root doubling as linearLayoutErrorRoot. Both inflate overloads end
 * in bind. A view missing from the layout stops the lookup and surfaces as a NullPointerException
 * naming its resource.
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
 * Holds typed references to the views of the view_indicator_activityindicator_info_state layout.
 */
public final class ViewIndicatorActivityindicatorInfoStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonInfo;

  @NonNull
  public final ImageView imageViewInfoIcon;

  @NonNull
  public final LinearLayout linearLayoutErrorRoot;

  @NonNull
  public final ProgressBar progressBarInfo;

  @NonNull
  public final TextView textViewInfo;

  private ViewIndicatorActivityindicatorInfoStateBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonInfo, @NonNull ImageView imageViewInfoIcon,
      @NonNull LinearLayout linearLayoutErrorRoot, @NonNull ProgressBar progressBarInfo,
      @NonNull TextView textViewInfo) {
    this.rootView = rootView;
    this.buttonInfo = buttonInfo;
    this.imageViewInfoIcon = imageViewInfoIcon;
    this.linearLayoutErrorRoot = linearLayoutErrorRoot;
    this.progressBarInfo = progressBarInfo;
    this.textViewInfo = textViewInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIndicatorActivityindicatorInfoStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIndicatorActivityindicatorInfoStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps the parent's layout
    // parameters; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.view_indicator_activityindicator_info_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIndicatorActivityindicatorInfoStateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves the failing ID
    // there. The order is button, icon, progress bar, then text, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.button_info;
      Button buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.imageView_infoIcon;
      ImageView imageViewInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoIcon == null) {
        break missingId;
      }

      // The root is taken as it is rather than found by ID; if it is not a LinearLayout, the cast
      // throws ClassCastException.
      LinearLayout linearLayoutErrorRoot = (LinearLayout) rootView;

      id = R.id.progressBar_info;
      ProgressBar progressBarInfo = ViewBindings.findChildViewById(rootView, id);
      if (progressBarInfo == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      return new ViewIndicatorActivityindicatorInfoStateBinding((LinearLayout) rootView, buttonInfo,
          imageViewInfoIcon, linearLayoutErrorRoot, progressBarInfo, textViewInfo);
    }
    // For example, with every view present except textView_info, id is R.id.textView_info, and
    // getResourceName turns it into the package, type and entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
