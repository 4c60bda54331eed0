package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.LandSalzburgDefaultWebView;

/**
 * A view binding class for the layout named {@code fragment_familypass_web}.
 * <p>
 * This class not only retains references to the root layout view (the top-most view in the layout
 * file) and the views that have IDs in that layout file, it also has methods to inflate or bind the
 * layout.
 */
public final class FragmentFamilypassWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LandSalzburgDefaultWebView webView;

  private FragmentFamilypassWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull LandSalzburgDefaultWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilypassWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilypassWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_familypass_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilypassWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only one view is required. On a break, id still holds R.id.webView for the error message.
    missingId: {
      id = R.id.webView;
      LandSalzburgDefaultWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentFamilypassWebBinding((ConstraintLayout) rootView, webView);
    }
    // Names the missing view in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
