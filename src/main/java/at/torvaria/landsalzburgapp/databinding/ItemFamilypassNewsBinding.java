/*
 * Binds the item_familypass_news layout, a list row with an arrow icon, a Fresco thumbnail, a date
 * and a title under a ConstraintLayout root. inflate creates the view tree and passes its root to
 * bind. bind resolves the four children in a set order and throws NullPointerException naming the
 * first id it cannot find. Only after all four are found does it cast the root and call the
 * private constructor, so every field of a returned binding is non-null.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ViewBinding for item_familypass_news.xml.
 * Provides type-safe references to ivArrow, sdvThumbnail, tvDate, tvTitle.
 */
public final class ItemFamilypassNewsBinding implements ViewBinding {

    /**
     * ConstraintLayout root of the news row, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    /**
     * Fresco view for the news thumbnail image.
     */
    @NonNull
    public final SimpleDraweeView sdvThumbnail;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTitle;

    /**
     * Reached only from bind, so the non-null annotations on the fields hold for every instance.
     */
    private ItemFamilypassNewsBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView ivArrow,
                                      @NonNull SimpleDraweeView sdvThumbnail,
                                      @NonNull TextView tvDate,
                                      @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.sdvThumbnail = sdvThumbnail;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
    }

    /**
     * The return type is narrowed to ConstraintLayout, so callers can use constraint-specific APIs
     * without casting.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFamilypassNewsBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false. The row is created without container layout parameters
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFamilypassNewsBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout parameters suited to
        // parent. The addView that follows runs only on request and needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_familypass_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFamilypassNewsBinding bind(@NonNull View rootView) {
        int id;

        // The id variable is reassigned before each lookup, so the message reflects the view being
        // checked. For example, a missing arrow yields a message ending in id/iv_arrow.
        id = R.id.iv_arrow;
        ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivArrow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.sdv_thumbnail;
        SimpleDraweeView sdvThumbnail = ViewBindings.findChildViewById(rootView, id);
        if (sdvThumbnail == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // tv_date and tv_title are both TextViews and are told apart only by id.
        id = R.id.tv_date;
        TextView tvDate = ViewBindings.findChildViewById(rootView, id);
        if (tvDate == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout, which can happen when
        // bind is called directly on some other view.
        return new ItemFamilypassNewsBinding((ConstraintLayout) rootView,
                ivArrow, sdvThumbnail, tvDate, tvTitle);
    }
}
