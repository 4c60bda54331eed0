/*
 * Binds the item_more_information layout, a row with an icon and a text view under a LinearLayout
 * root. inflate creates the row and bind resolves both children. A missing child throws
 * NullPointerException naming its id, and a root of another type throws ClassCastException.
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
 * ViewBinding for item_more_information.xml.
 * Provides type-safe references to ivIcon and tvText.
 */
public final class ItemMoreInformationBinding implements ViewBinding {

    /**
     * Row root, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvText;

    /**
     * Only bind constructs this, after both views have been found.
     */
    private ItemMoreInformationBinding(@NonNull LinearLayout rootView,
                                       @NonNull ImageView ivIcon,
                                       @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvText = tvText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoreInformationBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the row gets no container layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMoreInformationBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent is used for layout parameters. It must be non-null when attachToParent is
        // true, because addView is then called on it.
        View root = inflater.inflate(R.layout.item_more_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoreInformationBinding bind(@NonNull View rootView) {
        int id;

        // The icon is checked before the text, so when both are missing the message names iv_icon.
        id = R.id.iv_icon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_text;
        TextView tvText = ViewBindings.findChildViewById(rootView, id);
        if (tvText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast to LinearLayout, so a different root type throws ClassCastException
        // here.
        return new ItemMoreInformationBinding((LinearLayout) rootView, ivIcon, tvText);
    }
}
