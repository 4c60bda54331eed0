/*
 * Binds the item_category_header layout: a chevron image, a spacer and a title label under a
 * LinearLayout root. Either inflate overload builds the views and hands the root to bind. bind
 * looks up all three children in order and throws on the first missing one, so a returned binding
 * never has a null field. Layout changes that drop or retype one of these ids surface as an
 * exception at bind time, not later when the field is used.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * ViewBinding for item_category_header.xml.
 * Provides type-safe references to chevronImageView, spacerView, titleLabel.
 */
public final class ItemCategoryHeaderBinding implements ViewBinding {

    /**
     * Root of the header row, exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView chevronImageView;

    /**
     * Typed as plain View, so any widget carrying the spacerView id satisfies the lookup.
     */
    @NonNull
    public final View spacerView;

    @NonNull
    public final TextView titleLabel;

    /**
     * Private constructor. Instances come only from bind, after each view has been checked.
     */
    private ItemCategoryHeaderBinding(@NonNull LinearLayout rootView,
                                      @NonNull ImageView chevronImageView,
                                      @NonNull View spacerView,
                                      @NonNull TextView titleLabel) {
        this.rootView = rootView;
        this.chevronImageView = chevronImageView;
        this.spacerView = spacerView;
        this.titleLabel = titleLabel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryHeaderBinding inflate(LayoutInflater inflater) {
        // Inflates standalone, with no parent for layout parameters and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryHeaderBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is used only to derive layout parameters. The root is added to it below only
        // when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_category_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryHeaderBinding bind(@NonNull View rootView) {
        int id;

        // Lookup order is chevron, spacer, title. With several ids missing, only the first in this
        // order appears in the message.
        id = R.id.chevronImageView;
        ImageView chevronImageView = ViewBindings.findChildViewById(rootView, id);
        if (chevronImageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Because the declared type is View, this lookup cannot fail on type, only on a missing
        // id.
        id = R.id.spacerView;
        View spacerView = ViewBindings.findChildViewById(rootView, id);
        if (spacerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.titleLabel;
        TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
        if (titleLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
        return new ItemCategoryHeaderBinding((LinearLayout) rootView,
                chevronImageView, spacerView, titleLabel);
    }
}
