/*
 * Shows one YouTube video full-screen, taking its id from an intent extra. onCreate hides the
 * title bar, sets the fullscreen window flag, registers the player view for lifecycle events and
 * switches it to full screen, then passes the id to loadVideo. loadVideo waits for the binding and
 * then for the player before it starts playback. If the extra is absent, nothing is loaded.
 */
package at.torvaria.landsalzburgapp.view.youtube

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.databinding.ActivityYoutubevideoBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class YoutubeVideoActivity : BaseLKodeinAppCompatActivity<ActivityYoutubevideoBinding>() {
    override fun inflateBinding(): ActivityYoutubevideoBinding {
        return ActivityYoutubevideoBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): Toolbar? {
        return null
    }

    class IntentParameter {
        companion object {
            /**
             * Callers must put the video id under this extra key, or the activity opens with an
             * empty player.
             */
            const val YOUTUBE_VIDEO_ID: String = "youtube-video-id"
        }
    }

    fun loadVideo(videoID: String) {
        getBindingAsync {
            // The callback runs once the player is ready, so loadVideo can be called before
            // initialisation finishes; 0f starts playback at the beginning.
            binding.youtubePlayerView.getYouTubePlayerWhenReady(object: YouTubePlayerCallback{
                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                    youTubePlayer.loadVideo(videoID, 0f)
                }

            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registering the view as an observer lets the player receive this activity's lifecycle
        // events.
        lifecycle.addObserver(binding.youtubePlayerView)
        binding.youtubePlayerView.toggleFullScreen()
        // The return is reached only when the extra is null; in that case loadVideo is never
        // called.
        intent.getStringExtra(IntentParameter.YOUTUBE_VIDEO_ID)?.let {
            loadVideo(it)
        } ?: return
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
