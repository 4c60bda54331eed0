/*
 * Binds the item_familypass_voucher layout, whose root is a CardView holding an image container, a
 * Fresco image, an arrow and three text views. The two inflate overloads build the tree and
 * delegate to bind. bind resolves six children one after another and throws on the first id it
 * cannot find. It then casts the root and constructs the binding, so no field is ever null. The
 * fields give adapters direct access to each view without further lookups.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ViewBinding for item_familypass_voucher.xml. The root is a CardView.
 * Provides type-safe references to its inner views.
 */
public final class ItemFamilypassVoucherBinding implements ViewBinding {

    /**
     * CardView root of the voucher item, returned by getRoot.
     */
    @NonNull
    private final CardView rootView;

    /**
     * FrameLayout that holds the voucher image. It is exposed so callers can adjust the container
     * separately from the image itself.
     */
    @NonNull
    public final FrameLayout flVoucherImageContainer;

    @NonNull
    public final ImageView ivArrow;

    /**
     * Fresco view that shows the voucher picture.
     */
    @NonNull
    public final SimpleDraweeView sdvVoucherImage;

    /**
     * Three text views follow: distance, title and valid-to date. They differ only by id.
     */
    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValidTo;

    /**
     * Constructor arguments follow the order in which bind looks the views up. Only bind calls it,
     * after every view has been found.
     */
    private ItemFamilypassVoucherBinding(@NonNull CardView rootView,
                                         @NonNull FrameLayout flVoucherImageContainer,
                                         @NonNull ImageView ivArrow,
                                         @NonNull SimpleDraweeView sdvVoucherImage,
                                         @NonNull TextView tvDistance,
                                         @NonNull TextView tvTitle,
                                         @NonNull TextView tvValidTo) {
        this.rootView = rootView;
        this.flVoucherImageContainer = flVoucherImageContainer;
        this.ivArrow = ivArrow;
        this.sdvVoucherImage = sdvVoucherImage;
        this.tvDistance = tvDistance;
        this.tvTitle = tvTitle;
        this.tvValidTo = tvValidTo;
    }

    /**
     * The return type is narrowed to CardView, so card properties are reachable without casting.
     */
    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFamilypassVoucherBinding inflate(LayoutInflater inflater) {
        // Overload with no parent: no container layout parameters and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFamilypassVoucherBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the item root itself rather than the
        // parent. Attaching is done explicitly and only when asked, and that requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_familypass_voucher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFamilypassVoucherBinding bind(@NonNull View rootView) {
        int id;

        // Six lookups run in this order: container, arrow, image, distance, title, valid-to.
        // Whichever is missing first determines the resource name in the exception, for example
        // at.torvaria.landsalzburgapp:id/flVoucherImageContainer.
        id = R.id.flVoucherImageContainer;
        FrameLayout flVoucherImageContainer = ViewBindings.findChildViewById(rootView, id);
        if (flVoucherImageContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // iv_arrow uses the underscore style while the other ids here are camel case, so the id
        // names must match the layout exactly as written.
        id = R.id.iv_arrow;
        ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivArrow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.sdvVoucherImage;
        SimpleDraweeView sdvVoucherImage = ViewBindings.findChildViewById(rootView, id);
        if (sdvVoucherImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvDistance;
        TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
        if (tvDistance == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvValidTo;
        TextView tvValidTo = ViewBindings.findChildViewById(rootView, id);
        if (tvValidTo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast requires the root to be a CardView. Binding a view with any other root type
        // throws ClassCastException.
        return new ItemFamilypassVoucherBinding((CardView) rootView,
                flVoucherImageContainer, ivArrow, sdvVoucherImage,
                tvDistance, tvTitle, tvValidTo);
    }
}
