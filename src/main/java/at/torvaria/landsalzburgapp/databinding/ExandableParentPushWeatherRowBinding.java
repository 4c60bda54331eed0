/*
 * Binds the exandable_parent_push_weather_row layout, whose root is itself an ExpandableLayout.
 * bind performs no child lookups, so it has no missing-id path. It checks for null and then passes
 * the same root object as both the private root and the public expandable field.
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

public final class ExandableParentPushWeatherRowBinding implements ViewBinding {
  @NonNull
  private final ExpandableLayout rootView;

  @NonNull
  public final ExpandableLayout expandable;

  private ExandableParentPushWeatherRowBinding(@NonNull ExpandableLayout rootView,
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
  public static ExandableParentPushWeatherRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExandableParentPushWeatherRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; when attachToParent is true, addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.exandable_parent_push_weather_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExandableParentPushWeatherRowBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so the only failure checked explicitly is a
    // null argument, named in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ExpandableLayout throws ClassCastException here; the same object then
    // fills both constructor parameters.
    ExpandableLayout expandable = (ExpandableLayout) rootView;

    return new ExandableParentPushWeatherRowBinding((ExpandableLayout) rootView, expandable);
  }
}
