/*
 * Wraps the parent-letter detail layout. inflate builds the view tree from
 * R.layout.fragment_familypass_parent_letter_detail and passes the root to bind. bind looks up
 * five required child views by id and stores them, with the CoordinatorLayout root, in final
 * fields. Instances are created only through bind, so an object exists only when every listed view
 * was found.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.BackButtonView;

/**
 * A view binding class for the layout named {@code fragment_familypass_parent_letter_detail}.
 * <p>
 * This class not only retains references to the root layout view (the top-most view in the layout
 * file) and the views that have IDs in that layout file, it also has methods to inflate or bind the
 * layout.
 */
public final class FragmentFamilypassParentLetterDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BackButtonView backButtonBottom;

  @NonNull
  public final BackButtonView backButtonTop;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the single way in; it stores the references as passed, with no further
   * checks.
   */
  private FragmentFamilypassParentLetterDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BackButtonView backButtonBottom, @NonNull BackButtonView backButtonTop,
      @NonNull LinearLayout contentContainer, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButtonBottom = backButtonBottom;
    this.backButtonTop = backButtonTop;
    this.contentContainer = contentContainer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilypassParentLetterDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilypassParentLetterDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent, while attaching is left to the addView below; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_familypass_parent_letter_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilypassParentLetterDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable always holds the id now being looked up, so a break from any check leaves it
    // naming the view that was not found.
    missingId: {
      id = R.id.back_buttonBottom;
      BackButtonView backButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (backButtonBottom == null) {
        break missingId;
      }

      id = R.id.back_buttonTop;
      BackButtonView backButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (backButtonTop == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a CoordinatorLayout; any other root type
      // throws ClassCastException here.
      return new FragmentFamilypassParentLetterDetailBinding((CoordinatorLayout) rootView,
          backButtonBottom, backButtonTop, contentContainer, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // back_buttonTop is absent, the checks stop at the second lookup and the message names that id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
