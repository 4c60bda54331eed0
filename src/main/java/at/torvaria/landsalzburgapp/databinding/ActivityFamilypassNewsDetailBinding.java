/*
 * Gives typed, non-null references to the views of the activity_familypass_news_detail layout: the
 * toolbar include, a SimpleDraweeView for the header image, and text views for date, description
 * and title. The inflate overloads build the tree without attaching it, optionally add it to a
 * parent, and pass the root to bind. bind constructs the binding only after all five lookups
 * succeed, and otherwise throws with the first absent id.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityFamilypassNewsDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ToolbarActionbarFamilypassBinding includeToolbarActionbar;

  /**
   * Typed as SimpleDraweeView, so the element with sdv_header_image must be that class or a
   * subclass; any other view type fails with ClassCastException during bind.
   */
  @NonNull
  public final SimpleDraweeView sdvHeaderImage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ActivityFamilypassNewsDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarActionbarFamilypassBinding includeToolbarActionbar,
      @NonNull SimpleDraweeView sdvHeaderImage, @NonNull TextView tvDate,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.sdvHeaderImage = sdvHeaderImage;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilypassNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the layout root itself; attaching happens
    // by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_familypass_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassNewsDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run toolbar, image, date, description, title; id always holds the one being tried,
    // which is the one reported on a break.
    missingId: {
      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarFamilypassBinding binding_includeToolbarActionbar = ToolbarActionbarFamilypassBinding.bind(includeToolbarActionbar);

      id = R.id.sdv_header_image;
      SimpleDraweeView sdvHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (sdvHeaderImage == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      // The cast requires the layout's outermost element to be a CoordinatorLayout.
      return new ActivityFamilypassNewsDetailBinding((CoordinatorLayout) rootView,
          binding_includeToolbarActionbar, sdvHeaderImage, tvDate, tvDescription, tvTitle);
    }
    // For example, a layout lacking tv_date leaves id at R.id.tv_date, and the message ends with
    // its name in package:id/tv_date form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
