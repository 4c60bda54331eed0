/*
 * Binds a service tile layout to two typed fields: a Fresco image view and a title text view, both
 * under a LinearLayout root. Both inflate overloads funnel into bind, which looks up the image
 * first and then the title. bind builds the binding only when both exist, and otherwise throws
 * with the missing child's resource name.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutServicetileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fresco SimpleDraweeView found by the id imageview; it is checked before the title.
   */
  @NonNull
  public final SimpleDraweeView imageview;

  @NonNull
  public final TextView tvTitle;

  private LayoutServicetileViewBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imageview, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
  
  public static LayoutServicetileViewBinding inflate(LayoutInflater inflater) {
    // The single-argument overload passes no parent, so the tile is neither given container layout
    // params nor attached.
    return inflate(inflater, null, false);
  }
  
  public static LayoutServicetileViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; the flag below decides whether the tile is
    // actually added.
    View root = inflater.inflate(R.layout.layout_servicetile_view, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static LayoutServicetileViewBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id of the child that was not found: R.id.imageview if the
    // image is missing, otherwise R.id.tv_title.
    missingId: {
      id = R.id.imageview;
      SimpleDraweeView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutServicetileViewBinding((LinearLayout) rootView, imageview, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
