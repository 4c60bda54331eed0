/*
 * Binds the dialog_add_familypass layout: a ConstraintLayout root with an IconButton, two
 * ImageViews and a TextView. inflate builds the tree and delegates to bind. bind looks the four
 * children up in order: buttonScannow, ivClose, ivScanInfo, tvDescription. It stops at the first
 * one missing and throws with that id's resource name. The private constructor stores all four
 * children and the root in final fields.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.familienpass.IconButton;

public final class DialogAddFamilypassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconButton buttonScannow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivScanInfo;

  @NonNull
  public final TextView tvDescription;

  private DialogAddFamilypassBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconButton buttonScannow, @NonNull ImageView ivClose, @NonNull ImageView ivScanInfo,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.buttonScannow = buttonScannow;
    this.ivClose = ivClose;
    this.ivScanInfo = ivScanInfo;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFamilypassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFamilypassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater never attaches here; attachToParent triggers addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_familypass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFamilypassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The fixed lookup order decides which id an error reports: if ivClose and tvDescription are
      // both missing, the first check passes and the break at ivClose leaves id as R.id.ivClose.
      id = R.id.buttonScannow;
      // Assigned to the custom IconButton type, so a view with this id of another class raises
      // ClassCastException instead of the missing-id exception.
      IconButton buttonScannow = ViewBindings.findChildViewById(rootView, id);
      if (buttonScannow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Both image lookups accept any ImageView subclass, because the generic result is only
      // checked against ImageView.
      id = R.id.ivScanInfo;
      ImageView ivScanInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivScanInfo == null) {
        break missingId;
      }

      // The final lookup; reaching the constructor means all four children were found with
      // compatible types.
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout.
      return new DialogAddFamilypassBinding((ConstraintLayout) rootView, buttonScannow, ivClose,
          ivScanInfo, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
