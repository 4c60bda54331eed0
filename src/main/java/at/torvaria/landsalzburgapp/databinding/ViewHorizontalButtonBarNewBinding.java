/*
 * Binds the view_horizontal_button_bar_new layout, whose LinearLayout root carries four buttons,
 * to typed fields. Both inflation paths converge on bind, which treats the root itself as the
 * button container. It then looks up the four buttons by id in order and builds the holder only
 * when all are present.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class ViewHorizontalButtonBarNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than from an
   * id lookup.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button familypassButton;

  @NonNull
  public final Button newsButton;

  @NonNull
  public final Button serviceButton;

  @NonNull
  public final Button videosButton;

  private ViewHorizontalButtonBarNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull Button familypassButton,
      @NonNull Button newsButton, @NonNull Button serviceButton, @NonNull Button videosButton) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.familypassButton = familypassButton;
    this.newsButton = newsButton;
    this.serviceButton = serviceButton;
    this.videosButton = videosButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalButtonBarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalButtonBarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload reaches here with a null parent and false, giving an unattached
    // bar. Passing true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.view_horizontal_button_bar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalButtonBarNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
    missingId: {
      // This cast runs before any id is set, so a root that is not a LinearLayout throws
      // ClassCastException here, never the missing-view exception below.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      id = R.id.familypassButton;
      Button familypassButton = ViewBindings.findChildViewById(rootView, id);
      if (familypassButton == null) {
        break missingId;
      }

      id = R.id.newsButton;
      Button newsButton = ViewBindings.findChildViewById(rootView, id);
      if (newsButton == null) {
        break missingId;
      }

      id = R.id.serviceButton;
      Button serviceButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceButton == null) {
        break missingId;
      }

      id = R.id.videosButton;
      Button videosButton = ViewBindings.findChildViewById(rootView, id);
      if (videosButton == null) {
        break missingId;
      }

      // The root is cast a second time, and both casts yield the same reference, so getRoot and
      // buttonContainer return one view.
      return new ViewHorizontalButtonBarNewBinding((LinearLayout) rootView, buttonContainer,
          familypassButton, newsButton, serviceButton, videosButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
