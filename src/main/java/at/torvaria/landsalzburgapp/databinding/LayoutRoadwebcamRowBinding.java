/*
 * Binds a webcam list row to typed fields: a favourite icon, an arrow, a Fresco SimpleDraweeView
 * icon, and detail and title texts. inflate creates the row layout and optionally attaches it to a
 * parent, then delegates to bind. bind looks up the five children in order and fails on the first
 * one missing. On success every field is non-null and the root is the row's LinearLayoutCompat.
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

import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutRoadwebcamRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView favouriteIcon;

  @NonNull
  public final AppCompatImageView imageViewArrow;

  /**
   * Fresco view that shows the webcam icon; it is looked up by the id sdv_webcam__icon, whose name
   * has a double underscore.
   */
  @NonNull
  public final SimpleDraweeView sdvWebcamIcon;

  @NonNull
  public final TextView textViewDetail;

  @NonNull
  public final TextView textViewTitle;

  private LayoutRoadwebcamRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView favouriteIcon, @NonNull AppCompatImageView imageViewArrow,
      @NonNull SimpleDraweeView sdvWebcamIcon, @NonNull TextView textViewDetail,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.favouriteIcon = favouriteIcon;
    this.imageViewArrow = imageViewArrow;
    this.sdvWebcamIcon = sdvWebcamIcon;
    this.textViewDetail = textViewDetail;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
  
  public static LayoutRoadwebcamRowBinding inflate(LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the caller decides where the row goes.
    return inflate(inflater, null, false);
  }
  
  public static LayoutRoadwebcamRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the row.
    // The inflater's return value is then the row itself, which bind expects.
    View root = inflater.inflate(R.layout.layout_roadwebcam_row, parent, false);
    // The row is attached only on request, and the request needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static LayoutRoadwebcamRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order favourite_icon, imageView_arrow, sdv_webcam__icon, textView_detail,
    // textView_title. A break therefore names the earliest child that is absent: if both the icon
    // and the title are missing, only favourite_icon is reported.
    missingId: {
      id = R.id.favourite_icon;
      AppCompatImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.imageView_arrow;
      AppCompatImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.sdv_webcam__icon;
      SimpleDraweeView sdvWebcamIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvWebcamIcon == null) {
        break missingId;
      }

      id = R.id.textView_detail;
      TextView textViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetail == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat, even when all five
      // children were found.
      return new LayoutRoadwebcamRowBinding((LinearLayoutCompat) rootView, favouriteIcon,
          imageViewArrow, sdvWebcamIcon, textViewDetail, textViewTitle);
    }
    // Converts the id of the missing child into its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
