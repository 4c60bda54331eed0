/*
 * Inflates the fragment_familypass_news_detail layout, whose root is a NestedScrollView. It
 * exposes a back button view, a Fresco SimpleDraweeView for the header image, and date,
 * description and title text views. Every inflate goes through bind, which looks the five children
 * up by id in a fixed order and throws a NullPointerException naming the first one absent. The
 * fields are final, so an instance never switches to another view tree.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.BackButtonView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class FragmentFamilypassNewsDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BackButtonView backButton;

  @NonNull
  public final SimpleDraweeView sdvHeaderImage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentFamilypassNewsDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull BackButtonView backButton, @NonNull SimpleDraweeView sdvHeaderImage,
      @NonNull TextView tvDate, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.sdvHeaderImage = sdvHeaderImage;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilypassNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached, with no parent to build its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilypassNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent is forwarded, for layout params. attachToParent is handled by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_familypass_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilypassNewsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup exits with id already set to that view's id. For example, with tv_date
    // absent, tv_description and tv_title are never searched and R.id.tv_date is reported.
    missingId: {
      id = R.id.back_button;
      BackButtonView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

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

      // The cast needs a NestedScrollView root; otherwise ClassCastException is thrown.
      return new FragmentFamilypassNewsDetailBinding((NestedScrollView) rootView, backButton,
          sdvHeaderImage, tvDate, tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into its full name for the message. It throws
    // Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
