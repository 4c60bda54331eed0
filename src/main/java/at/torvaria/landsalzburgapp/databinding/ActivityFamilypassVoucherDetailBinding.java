/*
 * Binds the voucher detail layout, whose root is a ScrollView, to sixteen typed view fields
 * covering texts, image, redeem buttons and their containers, a close icon and two custom family
 * pass views. inflate creates the tree from activity_familypass_voucher_detail and passes it to
 * bind. bind looks up each id in a fixed order and either builds the binding through the private
 * constructor or throws on the first absent view. Unlike the other screens shown, this layout has
 * no included toolbar, so every field is a plain view.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassChildrenView;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassView;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityFamilypassVoucherDetailBinding implements ViewBinding {
  /**
   * Private, and exposed by getRoot as a ScrollView so callers can use scroll methods without a
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed only as View, so callers get no subtype-specific methods from this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FamilypassChildrenView familypassChildrenView;

  @NonNull
  public final FamilypassView familypassView;

  @NonNull
  public final IconButton ibRedeemVoucher;

  @NonNull
  public final IconButton ibRedeemedVoucher;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llRedeemVoucher;

  @NonNull
  public final LinearLayout llRedeemedVoucher;

  @NonNull
  public final SimpleDraweeView sdvImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDisclaimerText;

  @NonNull
  public final TextView tvDisclaimerTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValidTo;

  @NonNull
  public final TextView tvValidToRedeemed;

  @NonNull
  public final TextView tvVoucher;

  /**
   * Only called by bind once every view has been found, so no argument is null. It only stores
   * them.
   */
  private ActivityFamilypassVoucherDetailBinding(@NonNull ScrollView rootView,
      @NonNull View divider, @NonNull FamilypassChildrenView familypassChildrenView,
      @NonNull FamilypassView familypassView, @NonNull IconButton ibRedeemVoucher,
      @NonNull IconButton ibRedeemedVoucher, @NonNull ImageView ivClose,
      @NonNull LinearLayout llRedeemVoucher, @NonNull LinearLayout llRedeemedVoucher,
      @NonNull SimpleDraweeView sdvImage, @NonNull TextView tvDescription,
      @NonNull TextView tvDisclaimerText, @NonNull TextView tvDisclaimerTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvValidTo, @NonNull TextView tvValidToRedeemed,
      @NonNull TextView tvVoucher) {
    this.rootView = rootView;
    this.divider = divider;
    this.familypassChildrenView = familypassChildrenView;
    this.familypassView = familypassView;
    this.ibRedeemVoucher = ibRedeemVoucher;
    this.ibRedeemedVoucher = ibRedeemedVoucher;
    this.ivClose = ivClose;
    this.llRedeemVoucher = llRedeemVoucher;
    this.llRedeemedVoucher = llRedeemedVoucher;
    this.sdvImage = sdvImage;
    this.tvDescription = tvDescription;
    this.tvDisclaimerText = tvDisclaimerText;
    this.tvDisclaimerTitle = tvDisclaimerTitle;
    this.tvTitle = tvTitle;
    this.tvValidTo = tvValidTo;
    this.tvValidToRedeemed = tvValidToRedeemed;
    this.tvVoucher = tvVoucher;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilypassVoucherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassVoucherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed deliberately; when attachToParent is set, attaching is done by the addView
    // call below, and the parent here only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_familypass_voucher_detail, parent, false);
    // Requires parent to be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind happens after the root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassVoucherDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id assignment comes before each lookup, so after a break id holds exactly the view that
    // was not found. With several absent, only the earliest in this order, from divider to
    // tv_voucher, is named.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.familypassChildrenView;
      FamilypassChildrenView familypassChildrenView = ViewBindings.findChildViewById(rootView, id);
      if (familypassChildrenView == null) {
        break missingId;
      }

      id = R.id.familypassView;
      FamilypassView familypassView = ViewBindings.findChildViewById(rootView, id);
      if (familypassView == null) {
        break missingId;
      }

      // The ids here mix underscores with camel case, as in ib_redeemVoucher. They must match the
      // layout exactly, otherwise the lookup returns null and bind throws.
      id = R.id.ib_redeemVoucher;
      IconButton ibRedeemVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ibRedeemVoucher == null) {
        break missingId;
      }

      id = R.id.ib_redeemedVoucher;
      IconButton ibRedeemedVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ibRedeemedVoucher == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_redeemVoucher;
      LinearLayout llRedeemVoucher = ViewBindings.findChildViewById(rootView, id);
      if (llRedeemVoucher == null) {
        break missingId;
      }

      id = R.id.ll_redeemedVoucher;
      LinearLayout llRedeemedVoucher = ViewBindings.findChildViewById(rootView, id);
      if (llRedeemedVoucher == null) {
        break missingId;
      }

      id = R.id.sdv_image;
      SimpleDraweeView sdvImage = ViewBindings.findChildViewById(rootView, id);
      if (sdvImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_disclaimerText;
      TextView tvDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimerText == null) {
        break missingId;
      }

      id = R.id.tv_disclaimerTitle;
      TextView tvDisclaimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimerTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_validTo;
      TextView tvValidTo = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTo == null) {
        break missingId;
      }

      id = R.id.tv_validToRedeemed;
      TextView tvValidToRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (tvValidToRedeemed == null) {
        break missingId;
      }

      id = R.id.tv_voucher;
      TextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucher == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ScrollView; any other root type throws
      // ClassCastException even though all lookups passed.
      return new ActivityFamilypassVoucherDetailBinding((ScrollView) rootView, divider,
          familypassChildrenView, familypassView, ibRedeemVoucher, ibRedeemedVoucher, ivClose,
          llRedeemVoucher, llRedeemedVoucher, sdvImage, tvDescription, tvDisclaimerText,
          tvDisclaimerTitle, tvTitle, tvValidTo, tvValidToRedeemed, tvVoucher);
    }
    // Produces the full package:type/entry name for the message. For example, an absent tv_voucher
    // yields the app package followed by :id/tv_voucher.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so callers of bind or inflate see it directly and never
    // get a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
