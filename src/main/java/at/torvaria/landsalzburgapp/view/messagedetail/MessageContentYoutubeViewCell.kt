/*
 * Embeds a YouTube player in a list row 230dp tall, cues a video by ID without autoplay, and opens
 * YoutubeVideoActivity when the player's full-screen state changes. loadVideo stores the ID that
 * the full-screen listener later reads, so the ID is only available after loadVideo has run. The
 * player view is added to and removed from a host Lifecycle through the two observer methods,
 * which the owner calls as a pair.
 */
package at.torvaria.landsalzburgapp.view.messagedetail

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.util.dpToPx
import at.torvaria.landsalzburgapp.databinding.MessagecontentYoutubeRowBinding
import at.torvaria.landsalzburgapp.view.youtube.YoutubeVideoActivity

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener

class MessageContentYoutubeViewCell @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is the ID from the last loadVideo call, or null. It is read when full screen toggles
     * rather than captured at setup, so a reused cell passes its current video.
     */
    private var videoID: String? = null

    private val binding = MessagecontentYoutubeRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Entering and exiting full screen both start YoutubeVideoActivity with the stored ID
        // under the "youtube-video-id" extra.
        binding.youtubePlayerView.addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
                val intent = Intent(context, YoutubeVideoActivity::class.java).apply {
                    putExtra("youtube-video-id", videoID)
                }
                context.startActivity(intent)
            }

            override fun onYouTubePlayerExitFullScreen() {
                val intent = Intent(context, YoutubeVideoActivity::class.java).apply {
                    putExtra("youtube-video-id", videoID)
                }
                context.startActivity(intent)
            }
        })

        // The row height is fixed by converting 230dp to pixels with dpToPx.
        layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(230f)
        )
    }

    fun loadVideo(videoID: String?) {
        this.videoID = videoID
        // A null ID only clears the field. The player is not touched, so whatever it showed before
        // stays.
        videoID?.let {
            // The callback runs once the player is ready, and each loadVideo call registers a new
            // one.
            binding.youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                    // cueVideo prepares the video without playing it, starting at 0 seconds. It
                    // uses the ID captured from the parameter, not the field.
                    youTubePlayer.cueVideo(
                            videoID, 0f
                    )
                }
            })
        }
    }

    fun addObserverToLifecycle(l: Lifecycle) {
        // The player view itself is registered as the lifecycle observer.
        l.addObserver(binding.youtubePlayerView)
    }

    fun removeObserverFromLifecycle(l: Lifecycle) {
        l.removeObserver(binding.youtubePlayerView)
    }

}
