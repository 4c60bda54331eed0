/*
 * Binds a layout with a ConstraintLayout root holding two AppCompatImageButtons and a
 * MultiSnapRecyclerView from the takusemba library. The inflate methods inflate the resource
 * without attaching, add it to a parent only on request, then pass the root to bind. bind resolves
 * ib_swipeleft, then ib_swiperight, then recyclerView_content, stopping at the first id that is
 * absent. The returned binding holds all three views.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public final class LayoutMultisnapviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibSwipeleft;

  @NonNull
  public final AppCompatImageButton ibSwiperight;

  @NonNull
  public final MultiSnapRecyclerView recyclerViewContent;

  private LayoutMultisnapviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibSwipeleft, @NonNull AppCompatImageButton ibSwiperight,
      @NonNull MultiSnapRecyclerView recyclerViewContent) {
    this.rootView = rootView;
    this.ibSwipeleft = ibSwipeleft;
    this.ibSwiperight = ibSwiperight;
    this.recyclerViewContent = recyclerViewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultisnapviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultisnapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the returned view for bind. Manual attachment
    // below throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.layout_multisnapview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultisnapviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Each lookup first stores its id. The failure path then reports whichever of the three
      // views was missing first in this order.
      id = R.id.ib_swipeleft;
      AppCompatImageButton ibSwipeleft = ViewBindings.findChildViewById(rootView, id);
      if (ibSwipeleft == null) {
        break missingId;
      }

      id = R.id.ib_swiperight;
      AppCompatImageButton ibSwiperight = ViewBindings.findChildViewById(rootView, id);
      if (ibSwiperight == null) {
        break missingId;
      }

      id = R.id.recyclerView_content;
      MultiSnapRecyclerView recyclerViewContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Otherwise ClassCastException
      // is thrown here.
      return new LayoutMultisnapviewBinding((ConstraintLayout) rootView, ibSwipeleft, ibSwiperight,
          recyclerViewContent);
    }
    // id reflects the last lookup attempted. For example, if both buttons resolve but
    // recyclerView_content does not, the message names recyclerView_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
