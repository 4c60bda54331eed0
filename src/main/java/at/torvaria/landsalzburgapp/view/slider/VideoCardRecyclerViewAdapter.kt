/*
 * Shows a list of LSVideo entries as video cards, each showing its title and loading its link into
 * the card's web view. The list is replaced as a whole through updateData.
 */
package at.torvaria.landsalzburgapp.view.slider

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.dao.model.LSVideo

class VideoCardRecyclerViewAdapter(
    var context: Context,
    private var videos: List<LSVideo> = listOf(),
):
    RecyclerView.Adapter<VideoCardRecyclerViewAdapter.VideoViewHolder>() {

    inner class VideoViewHolder(val view: VideoCardViewCell) : BaseViewHolder<LSVideo>(view) {

        override fun bind(item: LSVideo, renderType: Int) {
            view.setTitle(item.title)
            // Runs at every bind, so a recycled card loads the new link over whatever page it
            // showed before.
            view.loadVideo(item.link)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = VideoCardViewCell(parent.context)

        return VideoViewHolder(view)
    }

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(videos[position])
    }

    fun updateData(data: List<LSVideo>) {
        videos = data
        // All rows are rebound, as no finer change is reported.
        notifyDataSetChanged()
    }
}
