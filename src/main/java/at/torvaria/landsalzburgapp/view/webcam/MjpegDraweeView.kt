/*
 * Shows a still image fetched from a URI through Fresco's image pipeline, reloads it on a timer,
 * and opens a full-screen viewer on tap. start parses the URI and schedules a TimerTask. Each tick
 * launches a coroutine on the main dispatcher. That coroutine runs initializeImage on the IO
 * dispatcher, which returns a private copy of the decoded bitmap or null. stop cancels the timer
 * and any running fetches. Clicks go first to the listener stored by setOnClickListener, then the
 * viewer opens for the current URI.
 */
package at.torvaria.landsalzburgapp.view.webcam

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import at.torvaria.library.core.logger.GSLogger
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequest
import com.stfalcon.imageviewer.StfalconImageViewer
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KotlinLogging

class MjpegDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    AppCompatImageView(context, attrs, defStyleAttr), View.OnClickListener {

    val logger = KotlinLogging.logger {  }
    /**
     * The pipeline is looked up when the view is constructed, so Fresco must already be
     * initialized before this view is inflated.
     */
    private var pipeline: ImagePipeline = Fresco.getImagePipeline()

    private var timer: TimerTask? = null
    private var reloadTimer: Timer? = null
    private var clickListener: OnClickListener? = null
    private val job = Job()
    /**
     * job is the parent of every coroutine launched here, so cancelling its children stops all
     * pending reloads at once; Main lets setImageBitmap touch the view.
     */
    private val scope = CoroutineScope(job + Dispatchers.Main)

    /**
     * Null until start is called; before that a click only reaches the stored listener and opens
     * no viewer.
     */
    internal var usedUri: Uri? = null

    init {
        clearAnimation()
        setBackgroundTintList(ContextCompat.getColorStateList(context, android.R.color.darker_gray))
        // setOnClickListener is overridden to only store a listener, so super is called here to
        // register this view as the real click handler.
        super.setOnClickListener(this@MjpegDraweeView)
    }

    fun start(uriString: String) {

        usedUri = Uri.parse(uriString)

        // reloads the image every five seconds
        val reloadTask = object: TimerTask() {
            override fun run() {

                scope.launch(Dispatchers.Main) {
                    val bitmap = withContext(scope.coroutineContext + Dispatchers.IO) {
                        // initializeImage blocks until the fetch ends, so it runs on IO to keep
                        // the main thread free.
                        initializeImage(context, usedUri!!)
                    }

                    // A failed fetch yields null, which is passed on unchanged.
                    setImageBitmap(bitmap)
                }
            }
        }

        // Period is in milliseconds: 0 fires the first load at once, 5000 repeats every five
        // seconds. Each call to start replaces the previous Timer and task.
        timer?.cancel()
        reloadTimer?.cancel()
        reloadTimer = Timer().also { it.scheduleAtFixedRate(reloadTask, 0, 5000) }
        timer = reloadTask

    }

    fun stop() {

        timer?.cancel()
        reloadTimer?.cancel()
        reloadTimer = null
        // Cancels the running fetches only; the scope stays usable, so start can resume the view.
        job.cancelChildren()

    }

    /**
     * Blocks the calling thread until the pipeline finishes, so it must not run on the main
     * thread. It returns null when the result is missing, is not a bitmap, or the fetch throws.
     */
    internal fun initializeImage(ctx: Context, path: Uri): Bitmap? {

        var bitmap: Bitmap? = null

        // Evicting first makes each reload fetch the URI again instead of returning the cached
        // image.
        pipeline.evictFromCache(path)
        val request = ImageRequest.fromUri(path)
        val dataSource = pipeline.fetchDecodedImage(request, ctx)
        try {


            // Waits for the final result and throws the failure cause if the fetch failed, which
            // the outer catch handles.
            val closeableImage = DataSources.waitForFinalResult(dataSource)
            try {
                if ((closeableImage != null) && (closeableImage.get() is CloseableBitmap)) {

                    val bitmapReference =
                        (closeableImage.get() as CloseableBitmap).underlyingBitmap

                    // The underlying bitmap belongs to the reference closed just below, so an
                    // immutable copy with the same config is returned instead.
                    bitmap = bitmapReference.copy(bitmapReference.config, false)
                }
            } finally {
                closeableImage?.close()
            }


        } catch (t: Throwable) {
            GSLogger.singleton().error(t)
            Log.e(toString(), "dataSource to bitmap")
        } finally {
            // Closing releases the pipeline's reference; the returned Bitmap is a separate copy.
            dataSource.close()
        }

        return bitmap

    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is only stored here; onClick calls it before opening the viewer.
        clickListener = l
    }

    override fun onClick(v: View) {
        clickListener?.onClick(v)

        usedUri?.let { uri ->



            val builder = StfalconImageViewer.Builder<Uri>(context, listOf(uri)) { imageView, image ->
                Thread {

                    // No eviction here, so the viewer may show the pipeline's cached image of this
                    // URI.
                    val request = ImageRequest.fromUri(image)
                    val dataSource = pipeline.fetchDecodedImage(request, context)

                    try {

                        // Runs on a background thread started by the viewer's image loader; the
                        // drawable is posted back to the view's thread.
                        val closeableImage = DataSources.waitForFinalResult(dataSource)
                        if ((closeableImage != null) && (closeableImage.get() is CloseableBitmap)) {

                            val bitmapReference =
                                (closeableImage.get() as CloseableBitmap).underlyingBitmap

                            val drawable = BitmapDrawable(resources, bitmapReference)
                            imageView.post { imageView.setImageDrawable(drawable) }
                        }


                    } catch (t: Throwable) {
                        logger.error("Error load Image", t)
                    } finally {
                        dataSource.close()
                    }

                }.start()
            }

            // Opens the viewer with a one-item list holding the current URI.
            builder.show()
        }
    }

}
