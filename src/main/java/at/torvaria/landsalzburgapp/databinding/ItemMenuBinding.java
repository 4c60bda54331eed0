/*
 * Binds the item_menu layout: a menu row with a leading icon, a title and an expand icon in a
 * LinearLayout root. inflate builds the row and passes it to bind. bind checks the three children
 * in order and fails on the first one missing. The resulting binding gives callers direct access
 * to these views, for example to set the title or switch the expand icon.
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
 * ViewBinding for item_menu.xml.
 * Provides type-safe references to menuIcon, menuTitle, expandIcon.
 */
public final class ItemMenuBinding implements ViewBinding {

    /**
     * Root row of the menu item, exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Separate from menuIcon. The two ImageViews are told apart only by their ids.
     */
    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final TextView menuTitle;

    /**
     * Parameter order matches the lookup order in bind: expand icon, menu icon, title.
     */
    private ItemMenuBinding(@NonNull LinearLayout rootView,
                            @NonNull ImageView expandIcon,
                            @NonNull ImageView menuIcon,
                            @NonNull TextView menuTitle) {
        this.rootView = rootView;
        this.expandIcon = expandIcon;
        this.menuIcon = menuIcon;
        this.menuTitle = menuTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the row is neither given container layout parameters nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent,
                                          boolean attachToParent) {
        // The root is not attached by the inflater. It is added to parent only when attachToParent
        // is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuBinding bind(@NonNull View rootView) {
        int id;

        // The expand icon is checked first. If it and the title are both missing, the exception
        // names only expandIcon.
        id = R.id.expandIcon;
        ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
        if (expandIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.menuIcon;
        ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
        if (menuIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.menuTitle;
        TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
        if (menuTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast to LinearLayout throws ClassCastException for any other root type.
        return new ItemMenuBinding((LinearLayout) rootView, expandIcon, menuIcon, menuTitle);
    }
}
