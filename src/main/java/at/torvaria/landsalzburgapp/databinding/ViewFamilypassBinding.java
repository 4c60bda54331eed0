/*
 * Binds the family-pass card layout: a CardView root with eight required children, seven TextView
 * labels and one info ImageView. inflate creates the card and forwards it to bind. bind fetches
 * each child by id in the order of the field list and stops at the first one not found, throwing a
 * NullPointerException with that id's resource name. Only when all eight are present does the
 * private constructor store them, so every public field of an instance is non-null and final. This
 * class sets no text; it only hands out the view references.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * Holds typed references to the views of the view_familypass layout.
 */
public final class ViewFamilypassBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView birthdayLabel;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView partnerBirthdayLabel;

  @NonNull
  public final TextView partnerNameLabel;

  @NonNull
  public final TextView passnrLabel;

  @NonNull
  public final TextView validToLabel;

  private ViewFamilypassBinding(@NonNull CardView rootView, @NonNull TextView addressLabel,
      @NonNull TextView birthdayLabel, @NonNull ImageView infoImageView,
      @NonNull TextView nameLabel, @NonNull TextView partnerBirthdayLabel,
      @NonNull TextView partnerNameLabel, @NonNull TextView passnrLabel,
      @NonNull TextView validToLabel) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.birthdayLabel = birthdayLabel;
    this.infoImageView = infoImageView;
    this.nameLabel = nameLabel;
    this.partnerBirthdayLabel = partnerBirthdayLabel;
    this.partnerNameLabel = partnerNameLabel;
    this.passnrLabel = passnrLabel;
    this.validToLabel = validToLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilypassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilypassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the card itself, not the parent, so bind
    // receives the view it expects as root.
    View root = inflater.inflate(R.layout.view_familypass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilypassBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, and a break leaves the failing id in place for the
    // message below. For example, a layout lacking partnerNameLabel passes five lookups and then
    // fails with that name.
    missingId: {
      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.birthdayLabel;
      TextView birthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLabel == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.partnerBirthdayLabel;
      TextView partnerBirthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (partnerBirthdayLabel == null) {
        break missingId;
      }

      id = R.id.partnerNameLabel;
      TextView partnerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (partnerNameLabel == null) {
        break missingId;
      }

      id = R.id.passnrLabel;
      TextView passnrLabel = ViewBindings.findChildViewById(rootView, id);
      if (passnrLabel == null) {
        break missingId;
      }

      id = R.id.validToLabel;
      TextView validToLabel = ViewBindings.findChildViewById(rootView, id);
      if (validToLabel == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CardView; otherwise ClassCastException is thrown,
      // even after all lookups have passed.
      return new ViewFamilypassBinding((CardView) rootView, addressLabel, birthdayLabel,
          infoImageView, nameLabel, partnerBirthdayLabel, partnerNameLabel, passnrLabel,
          validToLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
