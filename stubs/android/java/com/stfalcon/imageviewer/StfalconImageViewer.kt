// Stand-in for com.stfalcon.imageviewer.StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer,
// not served here). Written from its callers: Builder(context, images, loader), withOverlayView,
// build, show; the viewer's show and close. A full-screen dialog with one page per image, swiped
// sideways; no zoom, no transitions.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor(builder: Builder<T>) {

    private val dialog = Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    init {
        val context = builder.context
        val pages = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = PageAdapter(builder.images, builder.imageLoader)
        }
        PagerSnapHelper().attachToRecyclerView(pages)

        val content = FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            addView(pages, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The overlay lies above the images, as given (e.g. a close button).
            builder.overlayView?.let {
                addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        dialog.setContentView(content)
    }

    /**
     * Opens at once on the first image; the library's show() animates the opening, and its viewer
     * can also be closed by swiping the image up or down.
     */
    fun show() {
        dialog.show()
    }

    fun close() {
        dialog.dismiss()
    }

    class Builder<T>(
        internal val context: Context,
        internal val images: List<T>,
        internal val imageLoader: ImageLoader<T>
    ) {
        internal var overlayView: View? = null

        fun withOverlayView(view: View?): Builder<T> {
            overlayView = view
            return this
        }

        fun build(): StfalconImageViewer<T> = StfalconImageViewer(this)

        fun show(): StfalconImageViewer<T> = build().also { it.show() }
    }

    /** One full-size page per image; each page's view is filled by the caller's loader. */
    private class PageAdapter<T>(
        private val images: List<T>,
        private val imageLoader: ImageLoader<T>
    ) : RecyclerView.Adapter<PageAdapter.PageHolder>() {

        class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val imageView = ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return PageHolder(imageView)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            holder.imageView.setImageDrawable(null)
            imageLoader.loadImage(holder.imageView, images[position])
        }

        override fun getItemCount() = images.size
    }
}
