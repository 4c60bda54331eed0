/*
 * Holds the views of the partner detail screen, all below a CoordinatorLayout root. inflate builds
 * the tree from R.layout.fragment_familypass_partner_detail and passes the root to bind. bind
 * resolves seventeen required ids in a fixed order and fails on the first one that is absent. The
 * resulting object only hands out references and keeps no other state; filling these views with
 * content is left to the caller.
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
import at.torvaria.landsalzburgapp.view.familienpass.BackButtonView;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassMapView;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A view binding class for the layout named {@code fragment_familypass_partner_detail}.
 * <p>
 * This class not only retains references to the root layout view (the top-most view in the layout
 * file) and the views that have IDs in that layout file, it also has methods to inflate or bind the
 * layout.
 */
public final class FragmentFamilypassPartnerDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is private, so callers reach the root only through the ViewBinding
   * interface method.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BackButtonView backButton;

  @NonNull
  public final ImageButton btnEmail;

  @NonNull
  public final ImageButton btnPhone;

  /**
   * Unlike the three ImageButton contact buttons, the route button is declared as an IconButton,
   * so bind looks it up with that type.
   */
  @NonNull
  public final IconButton btnRoute;

  @NonNull
  public final ImageButton btnWebsite;

  @NonNull
  public final LinearLayout linearLayoutOverlay;

  @NonNull
  public final LinearLayout llMoreInformation;

  @NonNull
  public final LinearLayout llPartnerButtons;

  @NonNull
  public final LinearLayout mapContainer;

  /**
   * mapView and mapContainer are separate ids and bind resolves both, so a layout that holds the
   * map view without the container still fails.
   */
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

  private FragmentFamilypassPartnerDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BackButtonView backButton, @NonNull ImageButton btnEmail,
      @NonNull ImageButton btnPhone, @NonNull IconButton btnRoute, @NonNull ImageButton btnWebsite,
      @NonNull LinearLayout linearLayoutOverlay, @NonNull LinearLayout llMoreInformation,
      @NonNull LinearLayout llPartnerButtons, @NonNull LinearLayout mapContainer,
      @NonNull FamilypassMapView mapView, @NonNull RecyclerView rvVouchers,
      @NonNull SimpleDraweeView sdvPartnerImage, @NonNull TextView tvAddress,
      @NonNull TextView tvAdvantageText, @NonNull TextView tvMoreInformation,
      @NonNull TextView tvRubrik, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnEmail = btnEmail;
    this.btnPhone = btnPhone;
    this.btnRoute = btnRoute;
    this.btnWebsite = btnWebsite;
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

  @NonNull
  public static FragmentFamilypassPartnerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the root comes back detached and without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilypassPartnerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params; the
    // addView below attaches it only when asked, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_familypass_partner_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so when it throws for a missing view the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFamilypassPartnerDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup; a null result breaks out of the labeled block with id
    // still set to that step, and the constructor call is skipped.
    missingId: {
      id = R.id.back_button;
      BackButtonView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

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
      // findChildViewById is generic in its return type, so the result is cast to the declared
      // IconButton; a view with this id but of another type throws ClassCastException instead of
      // taking the null break.
      IconButton btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.btn_website;
      ImageButton btnWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnWebsite == null) {
        break missingId;
      }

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

      // Only the presence of the voucher list is checked here; bind sets no adapter or layout
      // manager on it.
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

      // The cast needs a CoordinatorLayout at the root of the layout; any other root throws
      // ClassCastException, and only after all seventeen lookups have succeeded.
      return new FragmentFamilypassPartnerDetailBinding((CoordinatorLayout) rootView, backButton,
          btnEmail, btnPhone, btnRoute, btnWebsite, linearLayoutOverlay, llMoreInformation,
          llPartnerButtons, mapContainer, mapView, rvVouchers, sdvPartnerImage, tvAddress,
          tvAdvantageText, tvMoreInformation, tvRubrik, tvTitle);
    }
    // Reached only through a break. For example, if the views for both btn_email and btn_phone are
    // absent, the btn_email check runs first and breaks, so the message names btn_email only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
