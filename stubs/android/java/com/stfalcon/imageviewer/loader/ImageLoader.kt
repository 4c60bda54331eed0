// Stand-in for com.stfalcon.imageviewer.loader.ImageLoader (com.github.stfalcon-studio:StfalconImageViewer,
// not served here). Written from its callers: a lambda (imageView, image) that fills the view.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

/** Puts the given image into the given view. */
fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
