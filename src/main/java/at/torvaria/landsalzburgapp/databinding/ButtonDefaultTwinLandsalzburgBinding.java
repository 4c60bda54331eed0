/*
 * Binds the button_default_twin_landsalzburg layout: a ConstraintLayout root with a divider and
 * two Button widgets. inflate creates the tree and delegates to bind. bind checks the divider,
 * then the first button, then the second. The first one not found ends the block, and its id's
 * resource name goes into a NullPointerException.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class ButtonDefaultTwinLandsalzburgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for the divider without breaking the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button textViewFirstTitle;

  @NonNull
  public final Button textViewSecondTitle;

  private ButtonDefaultTwinLandsalzburgBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull Button textViewFirstTitle,
      @NonNull Button textViewSecondTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.textViewFirstTitle = textViewFirstTitle;
    this.textViewSecondTitle = textViewSecondTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonDefaultTwinLandsalzburgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonDefaultTwinLandsalzburgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attachment during inflation; parent, when given, only shapes layout params, and addView
    // below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.button_default_twin_landsalzburg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonDefaultTwinLandsalzburgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Both titles are assigned to Button, so a view with one of these ids that is not a Button
      // throws ClassCastException here instead of reaching the missing-id path.
      id = R.id.textView_firstTitle;
      Button textViewFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirstTitle == null) {
        break missingId;
      }

      // Last lookup: if the divider and the first button exist but this one does not, id is
      // R.id.textView_secondTitle when the block is left.
      id = R.id.textView_secondTitle;
      Button textViewSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout.
      return new ButtonDefaultTwinLandsalzburgBinding((ConstraintLayout) rootView, divider,
          textViewFirstTitle, textViewSecondTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
