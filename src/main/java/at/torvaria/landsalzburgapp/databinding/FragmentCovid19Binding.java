/*
 * Inflates the fragment_covid19 layout and holds typed references to its LinearLayout root and
 * four child views: an activity indicator, a push-notification image button, a content
 * LinearLayout and a web view. Both inflate overloads end in bind, which looks up each child by id
 * in a fixed order. It builds the instance only when all four exist, and otherwise throws a
 * NullPointerException naming the first missing id. All references are final and set once in the
 * private constructor, so an instance stays tied to a single inflated view tree.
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

public final class FragmentCovid19Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  @NonNull
  public final LandSalzburgDefaultImageButton imageButtonPushNotification;

  @NonNull
  public final LinearLayout linearLayoutContent;

  @NonNull
  public final LandSalzburgDefaultWebView webView;

  private FragmentCovid19Binding(@NonNull LinearLayout rootView,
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
  public static FragmentCovid19Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCovid19Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A non-null parent is still passed so it can supply
    // layout params, and any attaching is done by hand below. With attachToParent true and parent
    // null, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_covid19, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCovid19Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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
      LinearLayout linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContent == null) {
        break missingId;
      }

      id = R.id.webView;
      LandSalzburgDefaultWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new FragmentCovid19Binding((LinearLayout) rootView, activityIndicator,
          imageButtonPushNotification, linearLayoutContent, webView);
    }
    // id still holds the last id tried. For example, if only the web view is absent it is
    // R.id.webView, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
