/*
 * Holds typed references to the five named child views of the view_familypass_children layout,
 * whose root is a ConstraintLayout. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an already inflated view to bind. Both paths end in bind, which looks up each
 * child by id in a fixed order and builds the holder through the private constructor. The fields
 * are final and set once, so a holder refers to the views of one inflated tree.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

public final class ViewFamilypassChildrenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconButton allParentLettersButton;

  @NonNull
  public final CardView backgroundView;

  @NonNull
  public final TextView childrenLabel;

  @NonNull
  public final LinearLayout childrenStackView;

  @NonNull
  public final TextView parentLetterLabel;

  private ViewFamilypassChildrenBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconButton allParentLettersButton, @NonNull CardView backgroundView,
      @NonNull TextView childrenLabel, @NonNull LinearLayout childrenStackView,
      @NonNull TextView parentLetterLabel) {
    this.rootView = rootView;
    this.allParentLettersButton = allParentLettersButton;
    this.backgroundView = backgroundView;
    this.childrenLabel = childrenLabel;
    this.childrenStackView = childrenStackView;
    this.parentLetterLabel = parentLetterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilypassChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated with no container to size against and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilypassChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters for the root
    // while leaving the adding to the next step. Calling with attachToParent true and a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_familypass_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilypassChildrenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.allParentLettersButton;
      IconButton allParentLettersButton = ViewBindings.findChildViewById(rootView, id);
      if (allParentLettersButton == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      CardView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.childrenLabel;
      TextView childrenLabel = ViewBindings.findChildViewById(rootView, id);
      if (childrenLabel == null) {
        break missingId;
      }

      id = R.id.childrenStackView;
      LinearLayout childrenStackView = ViewBindings.findChildViewById(rootView, id);
      if (childrenStackView == null) {
        break missingId;
      }

      id = R.id.parentLetterLabel;
      TextView parentLetterLabel = ViewBindings.findChildViewById(rootView, id);
      if (parentLetterLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // for example when a child view is passed instead of the layout root.
      return new ViewFamilypassChildrenBinding((ConstraintLayout) rootView, allParentLettersButton,
          backgroundView, childrenLabel, childrenStackView, parentLetterLabel);
    }
    // Reached only through a break, so id still holds the one whose lookup returned null. For
    // example, if childrenLabel is absent, the first two lookups succeed and the message names
    // childrenLabel's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
