/*
 * Binds R.layout.header_familypass_redeemed_voucher, whose LinearLayout root holds a single
 * TextView. inflate builds the tree and calls bind, which finds the TextView by R.id.tvHeaderTitle
 * and throws a NullPointerException naming that ID when it is absent.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * A view binding class for the layout R.layout.header_familypass_redeemed_voucher
 */
public final class HeaderFamilypassRedeemedVoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bound here; unlike the other bindings in this package, this layout has no
   * ActivityIndicatorFrameLayout.
   */
  @NonNull
  public final TextView tvHeaderTitle;

  private HeaderFamilypassRedeemedVoucherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFamilypassRedeemedVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFamilypassRedeemedVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Needs a non-null parent when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.header_familypass_redeemed_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFamilypassRedeemedVoucherBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new HeaderFamilypassRedeemedVoucherBinding((LinearLayout) rootView, tvHeaderTitle);
    }
    // With a single lookup, any failure here names R.id.tvHeaderTitle; a root that is not a
    // LinearLayout fails earlier, at the cast, with ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
