/*
 * Binds the loading state layout. The root, which must be a LinearLayout, doubles as
 * linearLayoutLoadingRoot, and bind then finds the progress bar and the text under it. A missing
 * view throws a NullPointerException naming its ID.
 */
package at.torvaria.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.baselibrary.R;

/**
 * Holds typed references to the views of the view_indicator_activityindicator_loading_state layout.
 */
public final class ViewIndicatorActivityindicatorLoadingStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutLoadingRoot;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final TextView textViewLoading;

  private ViewIndicatorActivityindicatorLoadingStateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutLoadingRoot, @NonNull ProgressBar progressBarLoading,
      @NonNull TextView textViewLoading) {
    this.rootView = rootView;
    this.linearLayoutLoadingRoot = linearLayoutLoadingRoot;
    this.progressBarLoading = progressBarLoading;
    this.textViewLoading = textViewLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIndicatorActivityindicatorLoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIndicatorActivityindicatorLoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching is done by addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_indicator_activityindicator_loading_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIndicatorActivityindicatorLoadingStateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failed lookup breaks out with the missing ID in it. With
    // no progressBar_loading child, the message names that resource and textView_loading is never
    // looked up.
    missingId: {
      // The cast comes first, before any id is set, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout linearLayoutLoadingRoot = (LinearLayout) rootView;

      id = R.id.progressBar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.textView_loading;
      TextView textViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoading == null) {
        break missingId;
      }

      return new ViewIndicatorActivityindicatorLoadingStateBinding((LinearLayout) rootView,
          linearLayoutLoadingRoot, progressBarLoading, textViewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
