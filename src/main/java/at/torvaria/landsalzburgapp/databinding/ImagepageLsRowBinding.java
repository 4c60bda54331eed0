/*
 * Binds the imagepage_ls_row layout, a row holding a Fresco image view and a caption. inflate
 * builds the view tree and delegates to bind. bind checks that both children exist before
 * constructing the binding. Callers must pass a view whose root is a LinearLayout.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ViewBinding for imagepage_ls_row.xml.
 * Provides type-safe references to sdvBackground and tvPictureText.
 */
public final class ImagepageLsRowBinding implements ViewBinding {

    /**
     * Root of the row. Callers get it through getRoot, for example to hand it to a list adapter.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Fresco view that shows the background image.
     */
    @NonNull
    public final SimpleDraweeView sdvBackground;

    @NonNull
    public final TextView tvPictureText;

    /**
     * Private, so bind is the only path that creates an instance, and each field is guaranteed to
     * be non-null.
     */
    private ImagepageLsRowBinding(@NonNull LinearLayout rootView,
                                  @NonNull SimpleDraweeView sdvBackground,
                                  @NonNull TextView tvPictureText) {
        this.rootView = rootView;
        this.sdvBackground = sdvBackground;
        this.tvPictureText = tvPictureText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagepageLsRowBinding inflate(LayoutInflater inflater) {
        // Convenience overload. It has no parent, so no layout parameters are taken from a
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagepageLsRowBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is always false here, and attaching happens only through the explicit
        // addView below. A null parent combined with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.imagepage_ls_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagepageLsRowBinding bind(@NonNull View rootView) {
        int id;

        // Views are resolved in a fixed order, background first, so if both are missing the
        // exception names sdv_background.
        id = R.id.sdv_background;
        SimpleDraweeView sdvBackground = ViewBindings.findChildViewById(rootView, id);
        if (sdvBackground == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_pictureText;
        TextView tvPictureText = ViewBindings.findChildViewById(rootView, id);
        if (tvPictureText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Throws ClassCastException when the bound root is not a LinearLayout.
        return new ImagepageLsRowBinding((LinearLayout) rootView,
                sdvBackground, tvPictureText);
    }
}
