/*
 * Binds the default web content layout: a FrameLayout root holding a WebView and an ImageButton
 * with id btn_returnButton. inflate creates the tree and always ends in bind. bind looks up the
 * button first and the WebView second, throws on the first one absent, and only then builds the
 * binding with both. The class loads no page and sets no listener; it only hands out the view
 * references.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * Holds typed references to the views of the webview_default_content layout.
 */
public final class WebviewDefaultContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnReturnButton;

  @NonNull
  public final WebView webView;

  private WebviewDefaultContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnReturnButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnReturnButton = btnReturnButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewDefaultContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewDefaultContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than by the inflater, so the view returned
    // here is the layout root and not the parent.
    View root = inflater.inflate(R.layout.webview_default_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewDefaultContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_returnButton;
      ImageButton btnReturnButton = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when both views are found; the FrameLayout cast throws ClassCastException for
      // any other root type.
      return new WebviewDefaultContentBinding((FrameLayout) rootView, btnReturnButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
