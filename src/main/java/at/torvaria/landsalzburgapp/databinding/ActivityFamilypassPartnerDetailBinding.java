/*
 * Holds typed references to the views of the partner detail layout so callers reach them as fields
 * instead of looking them up by id. Either inflate overload builds the view tree from
 * activity_familypass_partner_detail and passes its root to bind. bind resolves each id in a fixed
 * order, turns the included toolbar into its own binding, and hands everything to the private
 * constructor. If any lookup finds nothing, bind throws instead of returning, so an instance
 * exists only when all seventeen looked-up views are present.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassMapView;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityFamilypassPartnerDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a CoordinatorLayout so callers
   * need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnEmail;

  @NonNull
  public final ImageButton btnPhone;

  @NonNull
  public final IconButton btnRoute;

  @NonNull
  public final ImageButton btnWebsite;

  /**
   * Holds the binding of the included toolbar layout rather than a view; bind builds it from the
   * view found under includeToolbarActionbar.
   */
  @NonNull
  public final ToolbarActionbarFamilypassBinding includeToolbarActionbar;

  @NonNull
  public final LinearLayout linearLayoutOverlay;

  @NonNull
  public final LinearLayout llMoreInformation;

  @NonNull
  public final LinearLayout llPartnerButtons;

  @NonNull
  public final LinearLayout mapContainer;

  @NonNull
  public final FamilypassMapView mapView;

  @NonNull
  public final RecyclerView rvVouchers;

  @NonNull
  public final SimpleDraweeView sdvPartnerImage;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAdvantageText;

  @NonNull
  public final TextView tvMoreInformation;

  @NonNull
  public final TextView tvRubrik;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * here and is stored unchanged.
   */
  private ActivityFamilypassPartnerDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnEmail, @NonNull ImageButton btnPhone, @NonNull IconButton btnRoute,
      @NonNull ImageButton btnWebsite, @NonNull ToolbarActionbarFamilypassBinding includeToolbarActionbar,
      @NonNull LinearLayout linearLayoutOverlay, @NonNull LinearLayout llMoreInformation,
      @NonNull LinearLayout llPartnerButtons, @NonNull LinearLayout mapContainer,
      @NonNull FamilypassMapView mapView, @NonNull RecyclerView rvVouchers,
      @NonNull SimpleDraweeView sdvPartnerImage, @NonNull TextView tvAddress,
      @NonNull TextView tvAdvantageText, @NonNull TextView tvMoreInformation,
      @NonNull TextView tvRubrik, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnPhone = btnPhone;
    this.btnRoute = btnRoute;
    this.btnWebsite = btnWebsite;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.linearLayoutOverlay = linearLayoutOverlay;
    this.llMoreInformation = llMoreInformation;
    this.llPartnerButtons = llPartnerButtons;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.rvVouchers = rvVouchers;
    this.sdvPartnerImage = sdvPartnerImage;
    this.tvAddress = tvAddress;
    this.tvAdvantageText = tvAdvantageText;
    this.tvMoreInformation = tvMoreInformation;
    this.tvRubrik = tvRubrik;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container from which to build layout params for the
   * root, and nothing is attached.
   */
  @NonNull
  public static ActivityFamilypassPartnerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassPartnerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attaching. The parent still lets the inflater give
    // the root matching layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_familypass_partner_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent before bind runs. If bind then throws because an id is
    // absent, the unbound view stays attached.
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassPartnerDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break the variable id names the view
    // that was not found. When several views are absent, only the first in this order, from
    // btn_email to tv_title, is reported.
    missingId: {
      id = R.id.btn_email;
      ImageButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      ImageButton btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_route;
      IconButton btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.btn_website;
      ImageButton btnWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnWebsite == null) {
        break missingId;
      }

      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      // The included layout is found as a plain View and wrapped by the toolbar binding's own
      // bind, so this binding exposes the toolbar's parts rather than the raw include.
      ToolbarActionbarFamilypassBinding binding_includeToolbarActionbar = ToolbarActionbarFamilypassBinding.bind(includeToolbarActionbar);

      id = R.id.linear_layout_overlay;
      LinearLayout linearLayoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOverlay == null) {
        break missingId;
      }

      id = R.id.ll_more_information;
      LinearLayout llMoreInformation = ViewBindings.findChildViewById(rootView, id);
      if (llMoreInformation == null) {
        break missingId;
      }

      id = R.id.ll_partner_buttons;
      LinearLayout llPartnerButtons = ViewBindings.findChildViewById(rootView, id);
      if (llPartnerButtons == null) {
        break missingId;
      }

      id = R.id.map_container;
      LinearLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_view;
      FamilypassMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_vouchers;
      RecyclerView rvVouchers = ViewBindings.findChildViewById(rootView, id);
      if (rvVouchers == null) {
        break missingId;
      }

      id = R.id.sdv_partner_image;
      SimpleDraweeView sdvPartnerImage = ViewBindings.findChildViewById(rootView, id);
      if (sdvPartnerImage == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_advantage_text;
      TextView tvAdvantageText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvantageText == null) {
        break missingId;
      }

      id = R.id.tv_more_information;
      TextView tvMoreInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInformation == null) {
        break missingId;
      }

      id = R.id.tv_rubrik;
      TextView tvRubrik = ViewBindings.findChildViewById(rootView, id);
      if (tvRubrik == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root is a
      // CoordinatorLayout, and any other root type throws ClassCastException at this point.
      return new ActivityFamilypassPartnerDetailBinding((CoordinatorLayout) rootView, btnEmail,
          btnPhone, btnRoute, btnWebsite, binding_includeToolbarActionbar, linearLayoutOverlay,
          llMoreInformation, llPartnerButtons, mapContainer, mapView, rvVouchers, sdvPartnerImage,
          tvAddress, tvAdvantageText, tvMoreInformation, tvRubrik, tvTitle);
    }
    // getResourceName gives the full package:type/entry form. For example, an absent tv_title
    // yields the app package followed by :id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so it reaches whoever called bind or inflate and no
    // partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
