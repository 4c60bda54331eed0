/*
 * Binds the item_menu_small layout, which has the same three children as item_menu: expand icon,
 * menu icon and title, under a LinearLayout root. Both inflate overloads feed bind. bind resolves
 * the children in order and throws NullPointerException naming the first missing id, so a returned
 * binding always holds all three views. Because the ids match item_menu, code written against one
 * row's fields carries over to the other, but the two binding types are distinct.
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
 * ViewBinding for item_menu_small.xml.
 * Provides type-safe references to menuIcon, menuTitle, expandIcon.
 */
public final class ItemMenuSmallBinding implements ViewBinding {

    /**
     * LinearLayout root of the small menu row.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final ImageView menuIcon;

    /**
     * Title text of the small menu entry.
     */
    @NonNull
    public final TextView menuTitle;

    /**
     * Arguments come in lookup order. Instances are created only inside bind.
     */
    private ItemMenuSmallBinding(@NonNull LinearLayout rootView,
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
    public static ItemMenuSmallBinding inflate(LayoutInflater inflater) {
        // Standalone inflation: no parent, no layout parameters from a container, no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuSmallBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent,
                                               boolean attachToParent) {
        // Inflates item_menu_small specifically. Attaching is left to addView and happens only
        // when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_menu_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuSmallBinding bind(@NonNull View rootView) {
        int id;

        // The id variable is reused across lookups so each exception names the resource actually
        // missing, for example an id ending in /menuIcon when only that view is absent.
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

        // Throws ClassCastException if the bound root is not a LinearLayout.
        return new ItemMenuSmallBinding((LinearLayout) rootView, expandIcon, menuIcon, menuTitle);
    }
}
