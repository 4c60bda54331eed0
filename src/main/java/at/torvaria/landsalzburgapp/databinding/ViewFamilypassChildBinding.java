/*
 * Binds the view_familypass_child layout: a LinearLayout root with labels for a child's name and
 * birthday and an IconButton with id parentLetterButton. bind looks up the three children in
 * declaration order and throws with the resource name of the first missing one. inflate only
 * creates the views and optionally attaches them before calling bind. Each inflate call builds a
 * new, independent view tree with its own binding.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

/**
 * Holds typed references to the views of the view_familypass_child layout.
 */
public final class ViewFamilypassChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView childBirthdayLabel;

  @NonNull
  public final TextView childNameLabel;

  @NonNull
  public final IconButton parentLetterButton;

  private ViewFamilypassChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView childBirthdayLabel, @NonNull TextView childNameLabel,
      @NonNull IconButton parentLetterButton) {
    this.rootView = rootView;
    this.childBirthdayLabel = childBirthdayLabel;
    this.childNameLabel = childNameLabel;
    this.parentLetterButton = parentLetterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilypassChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilypassChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The views are created unattached, so the returned view is the LinearLayout root that bind
    // needs. attachToParent adds it to the parent afterwards.
    View root = inflater.inflate(R.layout.view_familypass_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilypassChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.childBirthdayLabel;
      TextView childBirthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (childBirthdayLabel == null) {
        break missingId;
      }

      id = R.id.childNameLabel;
      TextView childNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (childNameLabel == null) {
        break missingId;
      }

      id = R.id.parentLetterButton;
      // The button is checked last, so a layout missing only it still passes both label lookups
      // before failing.
      IconButton parentLetterButton = ViewBindings.findChildViewById(rootView, id);
      if (parentLetterButton == null) {
        break missingId;
      }

      return new ViewFamilypassChildBinding((LinearLayout) rootView, childBirthdayLabel,
          childNameLabel, parentLetterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
