/*
 * Binds an image paging row to three typed children under a ConstraintLayout root: a plain View, a
 * DotsLinearView and a LandSalzburgMultiSnapRecyclerView. bind looks them up in that order and
 * returns the binding only when all three are present. If one is missing, bind throws, naming the
 * first that is absent. Both inflate overloads create messagecontent_imagepaging_row and delegate
 * to bind.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.DotsLinearView;
import at.torvaria.landsalzburgapp.view.LandSalzburgMultiSnapRecyclerView;

public final class MessagecontentImagepagingRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View backgroundDots;

  @NonNull
  public final DotsLinearView linearLayoutDots;

  @NonNull
  public final LandSalzburgMultiSnapRecyclerView recyclerView;

  private MessagecontentImagepagingRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundDots, @NonNull DotsLinearView linearLayoutDots,
      @NonNull LandSalzburgMultiSnapRecyclerView recyclerView) {
    this.rootView = rootView;
    this.backgroundDots = backgroundDots;
    this.linearLayoutDots = linearLayoutDots;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
  
  public static MessagecontentImagepagingRowBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the returned row is detached and lacks container layout params.
    return inflate(inflater, null, false);
  }
  
  public static MessagecontentImagepagingRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but without attaching keeps the returned view as the row root that
    // bind requires.
    View root = inflater.inflate(R.layout.messagecontent_imagepaging_row, parent, false);
    // The parent must be non-null whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static MessagecontentImagepagingRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order background_dots, linearLayout_dots, recyclerView, and id tracks the
    // current one. If linearLayout_dots is absent, for example, the recycler view is never
    // searched and the error names linearLayout_dots.
    missingId: {
      id = R.id.background_dots;
      View backgroundDots = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDots == null) {
        break missingId;
      }

      id = R.id.linearLayout_dots;
      DotsLinearView linearLayoutDots = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDots == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The id constant recyclerView is looked up as the custom LandSalzburgMultiSnapRecyclerView
      // type.
      LandSalzburgMultiSnapRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MessagecontentImagepagingRowBinding((ConstraintLayout) rootView, backgroundDots,
          linearLayoutDots, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the missing child becomes part of the NullPointerException message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
