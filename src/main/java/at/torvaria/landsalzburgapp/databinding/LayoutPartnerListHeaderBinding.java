/*
 * Binds a larger layout whose root is a LinearLayoutCompat and exposes fourteen child views as
 * fields. These include buttons, a SearchView, a checkbox, two ClickToSelectMultipleEditText
 * fields with their TextInputLayouts, a FamilypassMapView, a nested LinearLayoutCompat and two
 * TextViews. The inflate methods inflate the resource unattached, attach it only when asked, then
 * hand the root to bind. bind resolves thirteen ids in a fixed order and throws on the first one
 * missing. It takes llHeader from the root itself, not from a lookup. A returned binding has every
 * field non-null.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.ClickToSelectMultipleEditText;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassMapView;

import com.google.android.material.textfield.TextInputLayout;

public final class LayoutPartnerListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton btnClearFilter;

  @NonNull
  public final ImageButton btnToggleFilter;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final ClickToSelectMultipleEditText districtSelection;

  @NonNull
  public final TextInputLayout districtSelectionLayout;

  @NonNull
  public final FamilypassMapView familypassMapView;

  @NonNull
  public final LinearLayoutCompat layoutFilterSection;

  /**
   * llHeader is the same object that getRoot() returns, because bind fills it from the root
   * instead of searching by id.
   */
  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatCheckBox switchFavourites;

  @NonNull
  public final ClickToSelectMultipleEditText themeSelection;

  @NonNull
  public final TextInputLayout themeSelectionLayout;

  @NonNull
  public final TextView tvResultCount;

  @NonNull
  public final TextView tvTitle;

  private LayoutPartnerListHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton btnClearFilter, @NonNull ImageButton btnToggleFilter,
      @NonNull Button buttonSearch, @NonNull ClickToSelectMultipleEditText districtSelection,
      @NonNull TextInputLayout districtSelectionLayout,
      @NonNull FamilypassMapView familypassMapView,
      @NonNull LinearLayoutCompat layoutFilterSection, @NonNull LinearLayoutCompat llHeader,
      @NonNull SearchView searchView, @NonNull AppCompatCheckBox switchFavourites,
      @NonNull ClickToSelectMultipleEditText themeSelection,
      @NonNull TextInputLayout themeSelectionLayout, @NonNull TextView tvResultCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClearFilter = btnClearFilter;
    this.btnToggleFilter = btnToggleFilter;
    this.buttonSearch = buttonSearch;
    this.districtSelection = districtSelection;
    this.districtSelectionLayout = districtSelectionLayout;
    this.familypassMapView = familypassMapView;
    this.layoutFilterSection = layoutFilterSection;
    this.llHeader = llHeader;
    this.searchView = searchView;
    this.switchFavourites = switchFavourites;
    this.themeSelection = themeSelection;
    this.themeSelectionLayout = themeSelectionLayout;
    this.tvResultCount = tvResultCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartnerListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartnerListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the LinearLayoutCompat root. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_partner_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartnerListHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The lookups run top to bottom, and each sets id before it searches. Only the first missing
      // view is reported; views after it are not checked.
      id = R.id.btn_clear_filter;
      ImageButton btnClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilter == null) {
        break missingId;
      }

      id = R.id.btn_toggle_filter;
      ImageButton btnToggleFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleFilter == null) {
        break missingId;
      }

      id = R.id.button_search;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      // districtSelection and districtSelectionLayout are two separate lookups. Finding one does
      // not imply the other, and either can end bind with its own id.
      id = R.id.districtSelection;
      ClickToSelectMultipleEditText districtSelection = ViewBindings.findChildViewById(rootView, id);
      if (districtSelection == null) {
        break missingId;
      }

      id = R.id.districtSelectionLayout;
      TextInputLayout districtSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (districtSelectionLayout == null) {
        break missingId;
      }

      id = R.id.familypassMapView;
      FamilypassMapView familypassMapView = ViewBindings.findChildViewById(rootView, id);
      if (familypassMapView == null) {
        break missingId;
      }

      id = R.id.layout_filter_section;
      LinearLayoutCompat layoutFilterSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterSection == null) {
        break missingId;
      }

      // The root itself is taken as llHeader. This cast throws ClassCastException if the layout
      // root is not a LinearLayoutCompat. id is not changed, since no lookup can fail at this
      // step.
      LinearLayoutCompat llHeader = (LinearLayoutCompat) rootView;

      // The search view lookup comes after the root cast. If it fails, id holds search_view, not a
      // value left from the earlier lookups.
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.switch_favourites;
      AppCompatCheckBox switchFavourites = ViewBindings.findChildViewById(rootView, id);
      if (switchFavourites == null) {
        break missingId;
      }

      id = R.id.themeSelection;
      ClickToSelectMultipleEditText themeSelection = ViewBindings.findChildViewById(rootView, id);
      if (themeSelection == null) {
        break missingId;
      }

      id = R.id.themeSelectionLayout;
      TextInputLayout themeSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeSelectionLayout == null) {
        break missingId;
      }

      id = R.id.tv_result_count;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all thirteen ids were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It is the same object as llHeader, which is
      // passed separately.
      return new LayoutPartnerListHeaderBinding((LinearLayoutCompat) rootView, btnClearFilter,
          btnToggleFilter, buttonSearch, districtSelection, districtSelectionLayout,
          familypassMapView, layoutFilterSection, llHeader, searchView, switchFavourites,
          themeSelection, themeSelectionLayout, tvResultCount, tvTitle);
    }
    // Only a break leads here. If, say, the first six lookups succeed but layout_filter_section
    // fails, the message names layout_filter_section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
