/*
 * Binds the family-pass bar layout: a FrameLayout root holding a logo ImageView and a menu
 * ImageButton. inflate creates the views and passes the root to bind. bind looks up both children
 * by id in a fixed order and throws as soon as one is absent. The private constructor runs only
 * after both are found.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * Holds typed references to the views of the view_familypass_bar layout.
 */
public final class ViewFamilypassBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ImageButton menuButton;

  private ViewFamilypassBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView logoImageView,
      @NonNull ImageButton menuButton) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilypassBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilypassBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) arrives here with parent null and attachToParent false, so the view comes
    // back detached.
    View root = inflater.inflate(R.layout.view_familypass_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilypassBarBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it identifies the missing view. If
    // both are missing, the message names logoImageView, because it is checked first.
    int id;
    missingId: {
      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      return new ViewFamilypassBarBinding((FrameLayout) rootView, logoImageView, menuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
