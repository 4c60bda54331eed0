/*
 * Binds a layout whose single view is a RecyclerView that is also the root. No child is looked up
 * by id, so bind just checks the root for null, casts it, and stores it twice.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import at.torvaria.landsalzburgapp.R;

public final class LayoutDistrictChildBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutDistrictChildBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistrictChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the RecyclerView is returned unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistrictChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so bind receives the RecyclerView itself. A null parent
    // combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_district_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistrictChildBinding bind(@NonNull View rootView) {
    // No id lookup takes place here that could fail, so a null root is rejected explicitly, with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the RecyclerView. recyclerView and getRoot() therefore return the same object,
    // and a root of another type throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new LayoutDistrictChildBinding((RecyclerView) rootView, recyclerView);
  }
}
