/*
 * Binds activity_default_webview. bind first binds the included toolbar through
 * ToolbarActionbarSecondBinding, then finds webView, then wraps the root, which must be a
 * LinearLayout. A missing view throws a NullPointerException with its resource name.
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
import at.torvaria.landsalzburgapp.view.LandSalzburgDefaultWebView;

/**
 * Holds typed references to the views of the activity_default_webview layout.
 */
public final class ActivityDefaultWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarActionbarSecondBinding includeToolbarActionbar;

  @NonNull
  public final LandSalzburgDefaultWebView webView;

  private ActivityDefaultWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarActionbarSecondBinding includeToolbarActionbar,
      @NonNull LandSalzburgDefaultWebView webView) {
    this.rootView = rootView;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens through addView afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_default_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves the missing ID in it.
    // With no webView child, the message names R.id.webView.
    missingId: {
      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      // Anything that ToolbarActionbarSecondBinding.bind throws propagates from here, before
      // webView is looked up.
      ToolbarActionbarSecondBinding binding_includeToolbarActionbar = ToolbarActionbarSecondBinding.bind(includeToolbarActionbar);

      id = R.id.webView;
      LandSalzburgDefaultWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // shows up as ClassCastException here.
      return new ActivityDefaultWebviewBinding((LinearLayout) rootView,
          binding_includeToolbarActionbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
