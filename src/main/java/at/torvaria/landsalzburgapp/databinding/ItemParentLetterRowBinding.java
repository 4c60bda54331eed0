/*
 * Binds the item_parent_letter_row layout, whose LinearLayout root holds a chevron, a divider, a
 * nested horizontal LinearLayout and two text views. inflate builds the row and passes its root to
 * bind. bind resolves five children in a fixed order and throws NullPointerException for the first
 * missing id. It then casts the root and creates the binding, so every field of a returned
 * instance is non-null. Callers work through these fields to fill the title and subtitle and to
 * adjust the chevron or divider.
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
 * ViewBinding for item_parent_letter_row.xml.
 * Provides type-safe references to chevronImageView, divider, horizontalStack,
 * subtitleLabel, titleTextView.
 */
public final class ItemParentLetterRowBinding implements ViewBinding {

    /**
     * Outer root of the row, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView chevronImageView;

    /**
     * Declared as plain View, so whatever widget carries the divider id is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * Inner LinearLayout. Its field type matches the lookup in bind, so the layout must declare a
     * LinearLayout or a subclass under this id.
     */
    @NonNull
    public final LinearLayout horizontalStack;

    @NonNull
    public final TextView subtitleLabel;

    /**
     * Main text of the row. subtitleLabel holds the secondary line.
     */
    @NonNull
    public final TextView titleTextView;

    /**
     * Arguments arrive in the same order bind looks them up. The constructor is private, so every
     * instance passes through those checks.
     */
    private ItemParentLetterRowBinding(@NonNull LinearLayout rootView,
                                       @NonNull ImageView chevronImageView,
                                       @NonNull View divider,
                                       @NonNull LinearLayout horizontalStack,
                                       @NonNull TextView subtitleLabel,
                                       @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.chevronImageView = chevronImageView;
        this.divider = divider;
        this.horizontalStack = horizontalStack;
        this.subtitleLabel = subtitleLabel;
        this.titleTextView = titleTextView;
    }

    /**
     * The return type is narrowed to LinearLayout, so orientation and similar properties are
     * reachable without casting.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemParentLetterRowBinding inflate(LayoutInflater inflater) {
        // Overload with no parent: the row is inflated alone and not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemParentLetterRowBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the row root rather than parent. The
        // optional addView that follows needs a non-null parent.
        View root = inflater.inflate(R.layout.item_parent_letter_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemParentLetterRowBinding bind(@NonNull View rootView) {
        int id;

        // Lookup order is chevron, divider, horizontal stack, subtitle, title. For example, if the
        // divider and the title are both missing, the exception reports only the divider.
        id = R.id.chevronImageView;
        ImageView chevronImageView = ViewBindings.findChildViewById(rootView, id);
        if (chevronImageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The lookup fails only on a missing id, because the declared type is View.
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Because it is declared as LinearLayout, a layout using another container type under this
        // id breaks the binding.
        id = R.id.horizontalStack;
        LinearLayout horizontalStack = ViewBindings.findChildViewById(rootView, id);
        if (horizontalStack == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.subtitleLabel;
        TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
        if (subtitleLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Throws ClassCastException if the outer root is not a LinearLayout.
        return new ItemParentLetterRowBinding((LinearLayout) rootView,
                chevronImageView, divider, horizontalStack,
                subtitleLabel, titleTextView);
    }
}
