/*
 * Binds the item_image_overlay layout, which has a single close button inside a ConstraintLayout
 * root. inflate builds the tree and bind checks that the close button exists before creating the
 * binding.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * ViewBinding for item_image_overlay.xml. The root is a ConstraintLayout.
 * Provides a type-safe reference to closeButton.
 */
public final class ItemImageOverlayBinding implements ViewBinding {

    /**
     * Overlay root, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only child that is bound. Its id is close_button even though its type is ImageView.
     */
    @NonNull
    public final ImageView closeButton;

    /**
     * Private. bind is the single way to obtain an instance.
     */
    private ItemImageOverlayBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageOverlayBinding inflate(LayoutInflater inflater) {
        // Creates the overlay with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageOverlayBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // parent supplies layout parameters only. Attaching happens below on request and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_image_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageOverlayBinding bind(@NonNull View rootView) {
        int id;

        // A missing close button throws NullPointerException naming the close_button resource.
        id = R.id.close_button;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ItemImageOverlayBinding((ConstraintLayout) rootView, closeButton);
    }
}
