/*
 * Binds the view_video_card_cell layout, a ConstraintLayout holding a gradient overlay view, a
 * title text view and the app's LandSalzburgDefaultWebView. Both inflate overloads funnel into
 * bind, which resolves the three children by id in that order. It builds the holder only when all
 * are found.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.LandSalzburgDefaultWebView;

public final class ViewVideoCardCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View gradientOverlay;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as LandSalzburgDefaultWebView, so the layout's webView element must be that class or a
   * subclass, otherwise bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final LandSalzburgDefaultWebView webView;

  private ViewVideoCardCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View gradientOverlay, @NonNull TextView titleTextView,
      @NonNull LandSalzburgDefaultWebView webView) {
    this.rootView = rootView;
    this.gradientOverlay = gradientOverlay;
    this.titleTextView = titleTextView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoCardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the card's root use the parent's layout
    // parameters without being added here. Only attachToParent true adds it, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.view_video_card_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoCardCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.gradientOverlay;
      View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.webView;
      LandSalzburgDefaultWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ViewVideoCardCellBinding((ConstraintLayout) rootView, gradientOverlay,
          titleTextView, webView);
    }
    // For example, a layout with the overlay and title but no webView breaks out after two
    // successful lookups, and the exception names webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
