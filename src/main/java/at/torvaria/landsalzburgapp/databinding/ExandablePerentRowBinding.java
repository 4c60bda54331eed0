/*
 * Binds the exandable_perent_row layout, whose root is an ExpandableLayout. bind does no child
 * lookups. It rejects a null argument and then uses that one root both as the private getRoot
 * value and as the public expandable field.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.torvaria.landsalzburgapp.R;

import com.skydoves.expandablelayout.ExpandableLayout;

public final class ExandablePerentRowBinding implements ViewBinding {
  @NonNull
  private final ExpandableLayout rootView;

  @NonNull
  public final ExpandableLayout expandable;

  private ExandablePerentRowBinding(@NonNull ExpandableLayout rootView,
      @NonNull ExpandableLayout expandable) {
    this.rootView = rootView;
    this.expandable = expandable;
  }

  @Override
  @NonNull
  public ExpandableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExandablePerentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExandablePerentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the manual addView below runs only when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.exandable_perent_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExandablePerentRowBinding bind(@NonNull View rootView) {
    // With no ids to look up, this explicit check is the only missing-view error; it names the
    // argument instead of a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException for any root that is not an ExpandableLayout; both
    // fields then refer to that same object.
    ExpandableLayout expandable = (ExpandableLayout) rootView;

    return new ExandablePerentRowBinding((ExpandableLayout) rootView, expandable);
  }
}
