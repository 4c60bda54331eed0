/*
 * Shows FamilypassNews entries as rows with title, publication date and thumbnail, and passes taps
 * and long presses to an optional OnItemClickListener. context is lateinit and only the secondary
 * constructor sets it, so rows can be bound only after that constructor has been used.
 * updateContent swaps the data and redraws every row. Each view holder registers itself as the
 * click handler when it binds.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.extenstion.formatOrNull
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.databinding.ItemFamilypassNewsBinding
import at.torvaria.landsalzburgapp.extenstion.lsImageUrl
import at.torvaria.landsalzburgapp.extenstion.parseDate
import java.text.SimpleDateFormat
import java.util.Locale

class FamilypassNewsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the ones it
     * needs.
     */
    interface OnItemClickListener {
        fun onClick(
            adapter: FamilypassNewsAdapter,
            resItem: FamilypassNews,
            view: View,
            position: Int
        ) {
        }

        fun onLongClick(
            adapter: FamilypassNewsAdapter,
            resItem: FamilypassNews,
            view: View,
            position: Int
        ) {
        }
    }
    
    private lateinit var context: Context
    private var dataSourceContent: List<FamilypassNews> = emptyList()
    private var itemClickListener: OnItemClickListener? = null
    private var isFromNetwork: Boolean = false

    constructor(context: Context, itemClickListener: OnItemClickListener? = null) : this() {
        this.context = context
        this.itemClickListener = itemClickListener
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFamilypassNewsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        return NewsViewHolder(binding)
    }
    
    override fun getItemCount(): Int {
        return dataSourceContent.size
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every row is bound with render type 0.
        val news = dataSourceContent[position]
        (holder as NewsViewHolder).bind(news, 0)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateContent(data: List<FamilypassNews>, isFromNetwork: Boolean = false) {
        this.isFromNetwork = isFromNetwork
        dataSourceContent = data
        notifyDataSetChanged()
    }
    
    inner class NewsViewHolder(private val binding: ItemFamilypassNewsBinding) : 
        RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

        override fun onClick(v: View) {
            // A holder whose row is being removed or not yet laid out reports NO_POSITION. The tap
            // is dropped then, which avoids indexing the list with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.onClick(
                this@FamilypassNewsAdapter,
                dataSourceContent[this@NewsViewHolder.adapterPosition],
                v,
                this@NewsViewHolder.adapterPosition)
        }

        @SuppressLint("RestrictedApi")
        override fun onLongClick(v: View): Boolean {
            if (adapterPosition == RecyclerView.NO_POSITION) return false
            if (itemClickListener != null) itemClickListener!!
                .onLongClick(
                    this@FamilypassNewsAdapter,
                    this@FamilypassNewsAdapter.dataSourceContent[this@NewsViewHolder.adapterPosition],
                    v,
                    this@NewsViewHolder.adapterPosition
                )
            // Returning false leaves the long press unconsumed, so the view can still handle it
            // further.
            return false
        }
        
        @SuppressLint("RestrictedApi")
        fun bind(news: FamilypassNews, renderType: Int) {
             // The holder itself is the listener and looks up the item by its adapter position at
             // tap time, so it stays correct after the holder is reused.
             binding.root.setOnLongClickListener(this)
             binding.root.setOnClickListener(this)

            binding.tvTitle.text = news.title
            
            // Both formatters are built again on each bind and follow the device's default locale.
            val backendDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val optionalNewDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            // A value in year-month-day form is shown as day.month.year. If parsing or formatting
            // gives null, the raw publicationDate string is shown unchanged.
            binding.tvDate.text = news.publicationDate.parseDate(backendDateFormat)?.let {
                optionalNewDate.formatOrNull(it)
            } ?: news.publicationDate
            
            // Load thumbnail image
            binding.sdvThumbnail.visibility = View.VISIBLE
            // The image URL is built from news.image using the adapter's context, which must
            // already be set by the secondary constructor.
            binding.sdvThumbnail.setImageURI(news.image.lsImageUrl(context))
        }
    }
}
