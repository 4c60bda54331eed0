/*
 * Binds the card_article_row layout: a LinearLayout root with a LandSalzburgDefaultImageButton and
 * a SimpleDraweeView. inflate builds the row and delegates to bind. bind finds the button first
 * and the image view second, and throws with the resource name of the first one that is missing.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.start.LandSalzburgDefaultImageButton;

import com.facebook.drawee.view.SimpleDraweeView;

public final class CardArticleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LandSalzburgDefaultImageButton imageButtonLink;

  @NonNull
  public final SimpleDraweeView sdvBackground;

  private CardArticleRowBinding(@NonNull LinearLayout rootView,
      @NonNull LandSalzburgDefaultImageButton imageButtonLink,
      @NonNull SimpleDraweeView sdvBackground) {
    this.rootView = rootView;
    this.imageButtonLink = imageButtonLink;
    this.sdvBackground = sdvBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardArticleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardArticleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is done manually, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_article_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardArticleRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The button is looked up first, so when both children are missing, the exception names
      // imageButton_link.
      id = R.id.imageButton_link;
      // The result is assigned to the custom button type, so a different view class with this id
      // causes ClassCastException at this line.
      LandSalzburgDefaultImageButton imageButtonLink = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonLink == null) {
        break missingId;
      }

      id = R.id.sdv_background;
      // The second and last lookup; reaching the constructor means both children exist with the
      // expected types.
      SimpleDraweeView sdvBackground = ViewBindings.findChildViewById(rootView, id);
      if (sdvBackground == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; other root types throw
      // ClassCastException here.
      return new CardArticleRowBinding((LinearLayout) rootView, imageButtonLink, sdvBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
