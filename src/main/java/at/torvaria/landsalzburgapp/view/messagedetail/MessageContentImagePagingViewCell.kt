/*
 * Shows a horizontally snapping list of images with a dot indicator and opens a tapped image in a
 * full-screen viewer. The cell is its own adapter click listener: a tap turns the item's path into
 * a Uri, builds a viewer with a close-button overlay and loads the bitmap through the Fresco
 * pipeline on the UI thread. setDataSource fills the adapter and sizes the dots; until it is
 * called the list is empty.
 */
package at.torvaria.landsalzburgapp.view.messagedetail

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import at.torvaria.baselibrary.extenstion.parseToUriOrNull
import at.torvaria.baselibrary.util.dpToPx
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.MessagecontentImagepagingRowBinding

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.stfalcon.imageviewer.StfalconImageViewer
import com.takusemba.multisnaprecyclerview.OnSnapListener

import mu.KotlinLogging

class MessageContentImagePagingViewCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LandSalzburgImagePagingListAdapter.OnItemClickListener {
    private val binding: MessagecontentImagepagingRowBinding
    private var imageOverlayView: View? = null
    private var imageView: StfalconImageViewer<Uri>? = null
    val logger = KotlinLogging.logger { }

    private lateinit var adapter: LandSalzburgImagePagingListAdapter
    private lateinit var pipeline: ImagePipeline


    init {
        // Fetched once per cell and reused by every viewer opened from it; Fresco has to be
        // initialized before this cell is constructed.
        this.pipeline = Fresco.getImagePipeline()
        this.binding = MessagecontentImagepagingRowBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding.recyclerView.setOnSnapListener(object : OnSnapListener {
            override fun snapped(position: Int) {
                binding.linearLayoutDots.setDotsToPage(position)
            }
        })
        // Starts with an empty list that setDataSource replaces, and this cell receives the item
        // clicks.
        this.adapter = LandSalzburgImagePagingListAdapter(context, mutableListOf(), this)
        this.binding.recyclerView.setLayoutManager(androidx.recyclerview.widget.LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        this.binding.recyclerView.setAdapter(adapter)
        // Fixed 338 dp height in RecyclerView row params, because MessageContentListAdapter
        // creates this cell as a row.
        layoutParams =
            androidx.recyclerview.widget.RecyclerView.LayoutParams(
                androidx.recyclerview.widget.RecyclerView.LayoutParams.MATCH_PARENT,
                dpToPx(338f)
            )
    }

    override fun onClick(
        adapter: LandSalzburgImagePagingListAdapter,
        resItem: LandSalzburgImagePagingListAdapter.ViewItem,
        view: LandSalzburgImagePagingViewCell,
        position: Int
    ) {
        // If imagePath is null or parses to null, the tap does nothing.
        val uri = resItem.imagePath?.parseToUriOrNull()
        uri?.let {
            // Each tap inflates a new overlay and builds a new viewer showing only this one image,
            // replacing the ones held in the fields.
            imageOverlayView = LayoutInflater.from(context).inflate(R.layout.item_image_overlay, null, false)

            // Image loader for the full-screen viewer. The result is delivered asynchronously
            // on the UI thread once the pipeline delivers or fails.
            imageView = StfalconImageViewer.Builder<Uri>(context, listOf(it)) { view, image ->
                val request = ImageRequest.fromUri(image)
                val dataSource = pipeline.fetchDecodedImage(request, context)

                // Callbacks run on the UI thread through the immediate executor, which is why the
                // view can be updated directly.
                dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    override fun onFailureImpl(source: DataSource<CloseableReference<CloseableImage>>) {
                        logger.error("Error load Image", source.failureCause)
                    }

                    override fun onNewResultImpl(source: DataSource<CloseableReference<CloseableImage>>) {
                        // Intermediate results are skipped, and only the final one is drawn.
                        if (!source.isFinished) return
                        try {
                            val result = source.result

                            // Only a CloseableBitmap result is drawn; other image types leave the
                            // view as it was.
                            result?.let { bitmap: CloseableReference<*> ->
                                if (bitmap.get() is CloseableBitmap) {
                                    view.setImageDrawable(
                                        BitmapDrawable(resources, (bitmap.get() as CloseableBitmap).underlyingBitmap)
                                    )
                                }
                            }
                        } catch (t: Throwable) {
                            logger.error("Error load Image", t)
                        } finally {
                            // Placed in finally so that the data source and its result reference
                            // are released both after drawing and after an error.
                            dataSource.close()
                        }
                    }
                }, UiThreadImmediateExecutorService.getInstance())

            }.withOverlayView(imageOverlayView).build()

            // The close button is looked up after build, so its listener can reach the viewer
            // through the field.
            imageOverlayView?.apply {
                findViewById<ImageView>(R.id.close_button)?.apply {
                    setOnClickListener { imageView?.close() }
                }
            }

            imageView?.show()
        }
    }


    override fun onLongClick(
        adapter: LandSalzburgImagePagingListAdapter,
        item: LandSalzburgImagePagingListAdapter.ViewItem,
        cell: LandSalzburgImagePagingViewCell, position: Int
    ) {
        super.onLongClick(adapter, item, cell, position)
    }
    fun setDataSource(item: List<LandSalzburgImagePagingListAdapter.ViewItem>) {
        // A single image needs no swiping, so the swipe buttons are hidden.
        if (item.size == 1) {
            binding.recyclerView.hideSwipeButtons()
        }
        // The dots layout is given the background view found in this row's layout.
        binding.root.findViewById<View>(R.id.background_dots).also { v ->
            binding.linearLayoutDots.setBackgroundView(v)
        }
        // The dots are sized to the item count and reset to the first page before the new items
        // reach the adapter.
        this.binding.linearLayoutDots.setMaxSizePage(item.size)
        this.binding.linearLayoutDots.setDotsToPage(0)
        adapter.updateData(item)
    }
}
