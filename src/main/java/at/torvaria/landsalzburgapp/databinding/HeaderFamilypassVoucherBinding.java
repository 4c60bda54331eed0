/*
 * Wraps the header_familypass_voucher layout so callers reach its button and title text through
 * fields instead of repeated view lookups. Both inflate overloads end in bind. bind resolves each
 * child by id and stops at the first one that is absent, then passes the found views to the
 * private constructor. The root view must be a LinearLayout, because bind casts it to that type.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * ViewBinding for header_familypass_voucher.xml.
 * Provides type-safe references to buttonRedeemedVouchers and tvHeaderTitle.
 */
public final class HeaderFamilypassVoucherBinding implements ViewBinding {

    /**
     * Root of the inflated layout. It is kept private and handed out only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonRedeemedVouchers;

    @NonNull
    public final TextView tvHeaderTitle;

    /**
     * Only bind calls this constructor, so every instance holds views that were already checked to
     * be non-null.
     */
    private HeaderFamilypassVoucherBinding(@NonNull LinearLayout rootView,
                                           @NonNull Button buttonRedeemedVouchers,
                                           @NonNull TextView tvHeaderTitle) {
        this.rootView = rootView;
        this.buttonRedeemedVouchers = buttonRedeemedVouchers;
        this.tvHeaderTitle = tvHeaderTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderFamilypassVoucherBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent. The root therefore gets no layout parameters from a container
        // and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderFamilypassVoucherBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent,
                                                         boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters that
        // match that parent, while attaching is left to the next step. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.header_familypass_voucher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderFamilypassVoucherBinding bind(@NonNull View rootView) {
        int id;

        // The id variable is reused for each lookup so the error message names the exact missing
        // resource, for example at.torvaria.landsalzburgapp:id/buttonRedeemedVouchers.
        id = R.id.buttonRedeemedVouchers;
        Button buttonRedeemedVouchers = ViewBindings.findChildViewById(rootView, id);
        if (buttonRedeemedVouchers == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvHeaderTitle;
        TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvHeaderTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException if the given root is not a LinearLayout.
        return new HeaderFamilypassVoucherBinding((LinearLayout) rootView,
                buttonRedeemedVouchers, tvHeaderTitle);
    }
}
