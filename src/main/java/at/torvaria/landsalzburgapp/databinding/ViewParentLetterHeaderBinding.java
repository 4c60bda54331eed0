/*
 * Binds the view_parent_letter_header layout, a LinearLayout with an AppCompat SearchView and the
 * text view tvVorwort. Both inflation paths end in bind, which checks searchView first and then
 * tvVorwort before building the holder.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class ViewParentLetterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the AndroidX AppCompat SearchView, not the platform android.widget.SearchView. The
   * layout's view must be that class for the typed assignment in bind to succeed.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvVorwort;

  private ViewParentLetterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView searchView, @NonNull TextView tvVorwort) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.tvVorwort = tvVorwort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParentLetterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParentLetterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent but attachToParent false, the returned header has the parent's layout
    // parameters yet is not added, leaving placement to the caller.
    View root = inflater.inflate(R.layout.view_parent_letter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParentLetterHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvVorwort;
      TextView tvVorwort = ViewBindings.findChildViewById(rootView, id);
      if (tvVorwort == null) {
        break missingId;
      }

      return new ViewParentLetterHeaderBinding((LinearLayout) rootView, searchView, tvVorwort);
    }
    // id is the last one assigned before the break: searchView if it was missing, otherwise
    // tvVorwort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
