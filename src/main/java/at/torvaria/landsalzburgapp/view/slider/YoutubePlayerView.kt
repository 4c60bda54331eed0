/*
 * Builds a 230 dp video card that inflates a cover layout over an embedded YouTube player, with
 * the cover shown and the player hidden at first. cueVideo stores the video ID and cues it once
 * the player is ready. The play button and both full-screen changes open YoutubeVideoActivity,
 * passing the stored ID under the "youtube-video-id" extra. Callers must register the inner player
 * with a Lifecycle through addObserverToLifecycle, and showCoverage brings back the starting
 * visibility on each bind.
 */
package at.torvaria.landsalzburgapp.view.slider

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.util.dpToPx
import at.torvaria.landsalzburgapp.databinding.ViewYoutubeplayerBinding
import at.torvaria.landsalzburgapp.view.youtube.YoutubeVideoActivity

import com.facebook.drawee.drawable.ScalingUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener

class YoutubePlayerView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private val binding = ViewYoutubeplayerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until cueVideo runs, so an intent sent earlier carries a null extra.
     */
    private var videoID: String? = null

    init {
        binding.apply {
            constraintLayoutCoverage.visibility = View.VISIBLE
            youtubePlayerView.visibility = View.GONE

            // Entering and leaving full screen both start the same activity with the current ID.
            youtubePlayerView.addFullScreenListener(object : YouTubePlayerFullScreenListener {
                override fun onYouTubePlayerEnterFullScreen() {
                    context.startActivity(Intent(context, YoutubeVideoActivity::class.java).apply {
                        putExtra("youtube-video-id", videoID)
                    })
                }

                override fun onYouTubePlayerExitFullScreen() {
                    context.startActivity(Intent(context, YoutubeVideoActivity::class.java).apply {
                        putExtra("youtube-video-id", videoID)
                    })
                }

            })

            playVideoButton.setOnClickListener {
                context.startActivity(Intent(context, YoutubeVideoActivity::class.java).apply {
                    putExtra("youtube-video-id", videoID)
                })
                // The player is shown only after the activity has been launched; the next
                // showCoverage hides it again.
                youtubePlayerView.visibility = View.VISIBLE
            }
        }

        // Set in init so the card fills its RecyclerView's width at a fixed height, with dpToPx
        // converting 230 dp to pixels for the screen density.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(230f))
    }

    fun setTitle(text: String?) {
        binding.apply {
            textViewTitle.text = text
        }
    }

    fun setBackgroundImageURI(uriString: String?) {
        binding.apply {
            sdvForground.setImageURI(uriString)
        }
    }

    fun setForgroundImage(drawable: Drawable) {
        binding.apply {
            // The placeholder is shown while the thumbnail loads, scaled CENTER_INSIDE so it is
            // never cropped.
            sdvForground.hierarchy.setPlaceholderImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE)
        }
    }

    fun setFailureForgroundImage(drawable: Drawable) {
        binding.apply {
            sdvForground.hierarchy.setFailureImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE)
        }
    }

    fun cueVideo(videoID: String) {
        this.videoID = videoID
        // The callback may run later, once the player is ready; it cues the parameter it was given
        // rather than re-reading the field.
        binding.youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.cueVideo(videoID, 0f)
            }
        })
    }

    fun showCoverage() {
        binding.apply {
            constraintLayoutCoverage.visibility = View.VISIBLE
            youtubePlayerView.visibility = View.GONE
        }
    }

    /**
     * The inner player, not this card, is the observer, so the player follows the lifecycle's
     * events.
     */
    fun addObserverToLifecycle(l: Lifecycle) {
        binding.apply {
            l.addObserver(youtubePlayerView)
        }
    }

    fun removeObserverFromLifecycle(l: Lifecycle) {
        binding.apply {
            l.removeObserver(youtubePlayerView)
        }
    }
}
