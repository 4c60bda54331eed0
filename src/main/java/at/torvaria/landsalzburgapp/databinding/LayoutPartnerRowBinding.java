/*
 * Binds a layout whose root is a LinearLayout and exposes an AppCompatImageView, a
 * SimpleDraweeView from the Fresco library and two TextViews. The inflate methods inflate the
 * resource without attaching, attach it to a parent only on request, then pass the root to bind.
 * bind resolves the four ids in a fixed order and throws on the first absent one. A returned
 * binding never has a null field.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutPartnerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewFavorite;

  @NonNull
  public final SimpleDraweeView sdvLogo;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTitle;

  private LayoutPartnerRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageViewFavorite, @NonNull SimpleDraweeView sdvLogo,
      @NonNull TextView tvAddress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageViewFavorite = imageViewFavorite;
    this.sdvLogo = sdvLogo;
    this.tvAddress = tvAddress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind receives the LinearLayout root, not the parent. A null
    // parent together with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.layout_partner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartnerRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookup order is imageView_favorite, sdv_logo, tv_address, tv_title. id is set before each
      // one, so the exception can identify the first view that is missing.
      id = R.id.imageView_favorite;
      AppCompatImageView imageViewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFavorite == null) {
        break missingId;
      }

      id = R.id.sdv_logo;
      SimpleDraweeView sdvLogo = ViewBindings.findChildViewById(rootView, id);
      if (sdvLogo == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A different root type throws ClassCastException
      // rather than the missing-view exception.
      return new LayoutPartnerRowBinding((LinearLayout) rootView, imageViewFavorite, sdvLogo,
          tvAddress, tvTitle);
    }
    // id is the value of the failed lookup. For example, if the image and logo views resolve but
    // tv_address does not, the message names tv_address, and tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
