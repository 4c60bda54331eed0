/*
 * Binds the views of R.layout.fragment_ticker into one object with final fields: a LinearLayout
 * root, an ActivityIndicatorFrameLayout, an image button, an inner LinearLayout and a web view.
 * inflate builds the tree and delegates to bind, which finds each child by ID in order. bind stops
 * at the first child that is missing with a NullPointerException, and otherwise passes all four
 * children to the private constructor.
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

import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout;
import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.LandSalzburgDefaultWebView;
import at.torvaria.landsalzburgapp.view.start.LandSalzburgDefaultImageButton;

/**
 * A view binding class for the layout R.layout.fragment_ticker
 */
public final class FragmentTickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  @NonNull
  public final LandSalzburgDefaultImageButton imageButtonPushNotification;

  /**
   * A separate LinearLayout found under R.id.linearLayout_content, distinct from the root that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayoutContent;

  /**
   * The webView instance to get the ticker messages.
   */
  @NonNull
  public final LandSalzburgDefaultWebView webView;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field is ever null.
   */
  private FragmentTickerBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator,
      @NonNull LandSalzburgDefaultImageButton imageButtonPushNotification,
      @NonNull LinearLayout linearLayoutContent, @NonNull LandSalzburgDefaultWebView webView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.imageButtonPushNotification = imageButtonPushNotification;
    this.linearLayoutContent = linearLayoutContent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets its layout params apply; attaching, when
    // asked for, is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTickerBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.activityIndicator;
      ActivityIndicatorFrameLayout activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.imageButton_pushNotification;
      LandSalzburgDefaultImageButton imageButtonPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPushNotification == null) {
        break missingId;
      }

      id = R.id.linearLayout_content;
      // A view of some other class under this ID would fail the assignment with ClassCastException
      // instead of returning null.
      LinearLayout linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContent == null) {
        break missingId;
      }

      id = R.id.webView;
      LandSalzburgDefaultWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentTickerBinding((LinearLayout) rootView, activityIndicator,
          imageButtonPushNotification, linearLayoutContent, webView);
    }
    // id is the ID of the lookup that returned null, e.g. R.id.webView when only the web view is
    // absent, expanded to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
