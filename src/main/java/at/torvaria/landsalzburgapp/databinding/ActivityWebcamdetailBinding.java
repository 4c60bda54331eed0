/*
 * Maps the activity_webcamdetail layout to typed fields: the toolbar include, the app's
 * MjpegDraweeView, and description and title TextViews. inflate creates the view tree and calls
 * bind, or a caller passes an existing root to bind directly. bind resolves the views in a fixed
 * order and only constructs the binding when all are present. A missing view raises a
 * NullPointerException naming the first absent resource. The resulting references are final and
 * non-null.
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
import at.torvaria.landsalzburgapp.view.webcam.MjpegDraweeView;

/**
 * Holds typed references to the views of the activity_webcamdetail layout.
 */
public final class ActivityWebcamdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarActionbarSecondBinding includeToolbarActionbar;

  /**
   * The app's MjpegDraweeView, found under R.id.mjpegview_webcam. The lookup result is assigned to
   * this class, so a view of a different class there fails with a ClassCastException.
   */
  @NonNull
  public final MjpegDraweeView mjpegviewWebcam;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ActivityWebcamdetailBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarActionbarSecondBinding includeToolbarActionbar,
      @NonNull MjpegDraweeView mjpegviewWebcam, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.mjpegviewWebcam = mjpegviewWebcam;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebcamdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebcamdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root matching layout params without adding it.
    // The addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webcamdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebcamdetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null. With the toolbar and video view
    // present but tv_description missing, tv_title is never searched for.
    missingId: {
      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarSecondBinding binding_includeToolbarActionbar = ToolbarActionbarSecondBinding.bind(includeToolbarActionbar);

      id = R.id.mjpegview_webcam;
      MjpegDraweeView mjpegviewWebcam = ViewBindings.findChildViewById(rootView, id);
      if (mjpegviewWebcam == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityWebcamdetailBinding((LinearLayout) rootView,
          binding_includeToolbarActionbar, mjpegviewWebcam, tvDescription, tvTitle);
    }
    // The integer id is converted to its full resource name so the message names the layout entry
    // that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
