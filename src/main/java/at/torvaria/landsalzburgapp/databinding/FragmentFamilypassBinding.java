/*
 * Inflates the fragment_familypass layout, whose root is a SwipeRefreshLayout, and exposes typed
 * references to it and to nine child views. These are two icon buttons, a family pass view, a
 * children view, two linear layouts, a scroll view and two text views. The inflate overloads feed
 * bind, which resolves the children by id in a fixed order and throws a NullPointerException
 * naming the first id not found. The root object is held twice: as the private rootView returned
 * by getRoot and as the public swipeRefreshLayout field.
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
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassChildrenView;
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassView;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

public final class FragmentFamilypassBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final IconButton addFamilypassButton;

  @NonNull
  public final IconButton addNewFamilypassButton;

  @NonNull
  public final FamilypassChildrenView familypassChildrenView;

  @NonNull
  public final FamilypassView familypassView;

  @NonNull
  public final LinearLayout llFamilypass;

  @NonNull
  public final LinearLayout llWelcomeToFamilypass;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Refers to the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentFamilypassBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull IconButton addFamilypassButton, @NonNull IconButton addNewFamilypassButton,
      @NonNull FamilypassChildrenView familypassChildrenView,
      @NonNull FamilypassView familypassView, @NonNull LinearLayout llFamilypass,
      @NonNull LinearLayout llWelcomeToFamilypass, @NonNull ScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addFamilypassButton = addFamilypassButton;
    this.addNewFamilypassButton = addNewFamilypassButton;
    this.familypassChildrenView = familypassChildrenView;
    this.familypassView = familypassView;
    this.llFamilypass = llFamilypass;
    this.llWelcomeToFamilypass = llWelcomeToFamilypass;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilypassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilypassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens below via addView, which
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_familypass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilypassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The nine lookups run in field order. For example, if both tv_subtitle and tv_title are
    // missing, only tv_subtitle is reported.
    missingId: {
      id = R.id.addFamilypassButton;
      IconButton addFamilypassButton = ViewBindings.findChildViewById(rootView, id);
      if (addFamilypassButton == null) {
        break missingId;
      }

      id = R.id.addNewFamilypassButton;
      IconButton addNewFamilypassButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewFamilypassButton == null) {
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

      // The root itself is the refresh layout, so it is cast instead of looked up by id. The cast
      // throws ClassCastException if the layout's root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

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

      return new FragmentFamilypassBinding((SwipeRefreshLayout) rootView, addFamilypassButton,
          addNewFamilypassButton, familypassChildrenView, familypassView, llFamilypass,
          llWelcomeToFamilypass, scrollView, swipeRefreshLayout, tvSubtitle, tvTitle);
    }
    // id holds the last id assigned before the break. That is never the root's id, since the root
    // is not checked by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
