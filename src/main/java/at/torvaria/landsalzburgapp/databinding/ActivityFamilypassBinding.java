/*
 * Gives typed, non-null references to the views of the activity_familypass layout, which has a
 * LinearLayout root, two icon buttons, the pass bar, children, menu and pass views, two sections,
 * a scroll view, a refresh layout and two text views. Both inflate overloads build the tree from
 * that layout and hand its root to bind. bind looks up each required child by id in a fixed order
 * and wraps the included toolbar in its own binding. Only then does it call the private
 * constructor, and the first absent view ends it with a NullPointerException, so no instance
 * exists with a view missing.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassBar;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassChildrenView;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassMenuView;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassView;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

public final class ActivityFamilypassBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind stores the very view it searched, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconButton addFamilypassButton;

  @NonNull
  public final IconButton addNewFamilypassButton;

  @NonNull
  public final FamilypassBar familypassBar;

  @NonNull
  public final FamilypassChildrenView familypassChildrenView;

  @NonNull
  public final FamilypassMenuView familypassMenu;

  @NonNull
  public final FamilypassView familypassView;

  /**
   * A nested binding, not a view: the toolbar's children are reached through its fields, and its
   * root is the include found in bind.
   */
  @NonNull
  public final ToolbarActionbarFamilypassBinding includeToolbarActionbar;

  @NonNull
  public final LinearLayout llFamilypass;

  @NonNull
  public final LinearLayout llWelcomeToFamilypass;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so bind is the only way in, which means every field is set once all lookups have
   * passed.
   */
  private ActivityFamilypassBinding(@NonNull LinearLayout rootView,
      @NonNull IconButton addFamilypassButton, @NonNull IconButton addNewFamilypassButton,
      @NonNull FamilypassBar familypassBar, @NonNull FamilypassChildrenView familypassChildrenView,
      @NonNull FamilypassMenuView familypassMenu, @NonNull FamilypassView familypassView,
      @NonNull ToolbarActionbarFamilypassBinding includeToolbarActionbar,
      @NonNull LinearLayout llFamilypass, @NonNull LinearLayout llWelcomeToFamilypass,
      @NonNull ScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addFamilypassButton = addFamilypassButton;
    this.addNewFamilypassButton = addNewFamilypassButton;
    this.familypassBar = familypassBar;
    this.familypassChildrenView = familypassChildrenView;
    this.familypassMenu = familypassMenu;
    this.familypassView = familypassView;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.llFamilypass = llFamilypass;
    this.llWelcomeToFamilypass = llWelcomeToFamilypass;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilypassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here because with true LayoutInflater returns the parent instead of
    // the layout root, and bind would then search and cast the wrong view. Attaching is done by
    // hand below, so a caller passing true must also pass a parent.
    View root = inflater.inflate(R.layout.activity_familypass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the id into id before its lookup, so a break out of this labeled block
    // leaves id naming the view that was not found; lookups run in field order and only the first
    // absent view is reported.
    missingId: {
      id = R.id.addFamilypassButton;
      // findChildViewById returns a generic View subtype, so if the element with this id is not an
      // IconButton the assignment throws ClassCastException instead of taking the missing-view
      // path.
      IconButton addFamilypassButton = ViewBindings.findChildViewById(rootView, id);
      if (addFamilypassButton == null) {
        break missingId;
      }

      id = R.id.addNewFamilypassButton;
      IconButton addNewFamilypassButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewFamilypassButton == null) {
        break missingId;
      }

      id = R.id.familypassBar;
      FamilypassBar familypassBar = ViewBindings.findChildViewById(rootView, id);
      if (familypassBar == null) {
        break missingId;
      }

      id = R.id.familypassChildrenView;
      FamilypassChildrenView familypassChildrenView = ViewBindings.findChildViewById(rootView, id);
      if (familypassChildrenView == null) {
        break missingId;
      }

      id = R.id.familypassMenu;
      FamilypassMenuView familypassMenu = ViewBindings.findChildViewById(rootView, id);
      if (familypassMenu == null) {
        break missingId;
      }

      id = R.id.familypassView;
      FamilypassView familypassView = ViewBindings.findChildViewById(rootView, id);
      if (familypassView == null) {
        break missingId;
      }

      id = R.id.includeToolbarActionbar;
      // Kept as a plain View because the include's root only serves as input to the toolbar
      // binding's bind on the next line.
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarFamilypassBinding binding_includeToolbarActionbar = ToolbarActionbarFamilypassBinding.bind(includeToolbarActionbar);

      id = R.id.ll_familypass;
      LinearLayout llFamilypass = ViewBindings.findChildViewById(rootView, id);
      if (llFamilypass == null) {
        break missingId;
      }

      id = R.id.ll_welcome_to_familypass;
      LinearLayout llWelcomeToFamilypass = ViewBindings.findChildViewById(rootView, id);
      if (llWelcomeToFamilypass == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast assumes the layout's outermost
      // element is a LinearLayout.
      return new ActivityFamilypassBinding((LinearLayout) rootView, addFamilypassButton,
          addNewFamilypassButton, familypassBar, familypassChildrenView, familypassMenu,
          familypassView, binding_includeToolbarActionbar, llFamilypass, llWelcomeToFamilypass,
          scrollView, swipeRefreshLayout, tvSubtitle, tvTitle);
    }
    // Example: if every view before tv_subtitle is found but tv_subtitle is absent, id still holds
    // R.id.tv_subtitle, getResourceName turns it into package:id/tv_subtitle form, and that name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
