/*
 * Uses the binding's root as itemView; bind accepts a null item and defaults renderType to
 * BaseViewHolder's 0.
 */
package at.torvaria.baselibrary.view.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View holder built on a view binding; it shows one item of type T, which may be null.
 */
abstract class BaseViewBindHolder<T>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: T?, renderType: Int = BaseViewHolder.DEFAULT_RENDER_TYPE)
}
