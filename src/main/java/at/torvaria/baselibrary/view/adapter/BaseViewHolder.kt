/*
 * Declares bind with a renderType that defaults to DEFAULT_RENDER_TYPE. RenderType is kept in
 * source only and marks that Int parameter.
 */
package at.torvaria.baselibrary.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder that shows one item of type T; renderType lets one holder draw an item in more than
 * one way.
 */
abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T, @RenderType renderType: Int = DEFAULT_RENDER_TYPE)

    /**
     * Marks an Int that selects how an item is rendered.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class RenderType

    companion object {
        const val DEFAULT_RENDER_TYPE = 0
    }
}
