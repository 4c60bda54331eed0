/*
 * Binds the activity_notification_content layout to typed fields: a toolbar include, a ScrollView,
 * three TextViews and the app's LandSalzburgDefaultWebView. inflate creates the view tree from the
 * layout resource and optionally attaches it to a parent, then defers to bind. bind resolves the
 * views one by one in declaration order and constructs the binding only when every lookup has
 * succeeded. Otherwise it reports the first missing id. All references are final and non-null once
 * construction returns.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.LandSalzburgDefaultWebView;

/**
 * Holds typed references to the views of the activity_notification_content layout.
 */
public final class ActivityNotificationContentBinding implements ViewBinding {
  /**
   * Root view handed out by getRoot. It must be a LinearLayout, because bind casts to that type
   * without checking.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included toolbar. The include's root is found by
   * R.id.includeToolbarActionbar and then bound by ToolbarActionbarSecondBinding.bind.
   */
  @NonNull
  public final ToolbarActionbarSecondBinding includeToolbarActionbar;

  @NonNull
  public final ScrollView scrollViewContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as the app's own LandSalzburgDefaultWebView. The generic lookup result is assigned to
   * this type, so a view of another class under webView fails with a ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public final LandSalzburgDefaultWebView webView;

  private ActivityNotificationContentBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarActionbarSecondBinding includeToolbarActionbar,
      @NonNull ScrollView scrollViewContent, @NonNull TextView tvContent, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle, @NonNull LandSalzburgDefaultWebView webView) {
    this.rootView = rootView;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.scrollViewContent = scrollViewContent;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the branch below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notification_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationContentBinding bind(@NonNull View rootView) {
    int id;
    // Every break out of this block reaches the throw with id still set to the lookup that
    // returned null. A normal pass ends in the return inside the block.
    missingId: {
      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarSecondBinding binding_includeToolbarActionbar = ToolbarActionbarSecondBinding.bind(includeToolbarActionbar);

      id = R.id.scrollView_content;
      ScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Checked last, so when several views are missing the message names the earliest in this
      // order. For example, if both tv_info and webView are absent, the error names tv_info.
      id = R.id.webView;
      LandSalzburgDefaultWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityNotificationContentBinding((LinearLayout) rootView,
          binding_includeToolbarActionbar, scrollViewContent, tvContent, tvInfo, tvTitle, webView);
    }
    // Resolves the numeric id back to its full resource name, so the message shows which layout
    // entry is missing instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
