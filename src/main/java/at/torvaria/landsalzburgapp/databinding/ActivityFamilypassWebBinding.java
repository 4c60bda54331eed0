/*
 * Binds the family pass web layout, a LinearLayout root holding an included toolbar and a custom
 * web view, to typed fields. inflate creates the tree from activity_familypass_web and passes it
 * to bind. bind resolves the two ids in order, wraps the toolbar include in its own binding, and
 * throws on the first id it cannot find.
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

public final class ActivityFamilypassWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding of the included toolbar rather than the include view itself.
   */
  @NonNull
  public final ToolbarActionbarFamilypassBinding includeToolbarActionbar;

  @NonNull
  public final LandSalzburgDefaultWebView webView;

  private ActivityFamilypassWebBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarActionbarFamilypassBinding includeToolbarActionbar,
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
  public static ActivityFamilypassWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done below, so
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_familypass_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the absent view's id in it; the toolbar
    // include is checked before webView.
    missingId: {
      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarFamilypassBinding binding_includeToolbarActionbar = ToolbarActionbarFamilypassBinding.bind(includeToolbarActionbar);

      id = R.id.webView;
      LandSalzburgDefaultWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, otherwise a ClassCastException
      // is thrown after both lookups passed.
      return new ActivityFamilypassWebBinding((LinearLayout) rootView, binding_includeToolbarActionbar,
          webView);
    }
    // The message names the absent view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
