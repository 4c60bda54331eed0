/*
 * All paths that can change the history end in updateReturnButton: the client's page-start and
 * visited-history callbacks, the overridden goBack and the activation setter. Visibility is
 * therefore always recomputed from the flag and canGoBack. onScrollChanged shifts the button,
 * placed at 0,0, by the scroll offset. A setWebViewClient call from outside would replace the
 * client set in init, and with it the ticker diversion and the button updates.
 */
package at.torvaria.landsalzburgapp.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsoluteLayout
import android.widget.ImageButton

import at.torvaria.landsalzburgapp.R

/**
 * The web view of the magazine, video, ticker and family pass pages. Pages run with JavaScript and
 * DOM storage, links stay inside the view, and a return button in the upper left corner steps back
 * through the page history while there is one (see [isReturnButtonActive]).
 */
@Suppress("DEPRECATION")
class LandSalzburgDefaultWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Starts true, so the button shows as soon as there is history. The setter accepts true again,
     * and the next update then shows it.
     */
    private var returnButtonActive: Boolean = true
    private var tickerClickListener: ((eventId: String?) -> Unit)? = null

    /**
     * Declared before init, so it exists when init adds it; Kotlin runs property initializers and
     * init blocks in source order.
     */
    private val returnButton = ImageButton(context).apply {
        setImageResource(R.drawable.ic_icon_android_interface_back_black)
        visibility = View.GONE
        setOnClickListener {
            // canGoBack is checked again at tap time because the history may have changed since
            // the button was shown. goBack is the overridden one, so visibility is refreshed too.
            if (canGoBack()) goBack()
        }
    }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadsImagesAutomatically = true
        addView(returnButton, AbsoluteLayout.LayoutParams(
            AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0))

        super.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // With a ticker listener the page is a teaser: a tapped link is handed on as the id of
                // the event it leads to (its last path segment) instead of being opened here.
                val listener = tickerClickListener
                // Sub-frame loads and redirects fall through to the view, so embedded frames and
                // server redirects still load. Only a main-frame, non-redirect navigation is
                // reported. Example: a tap on a link ending in /events/42 calls the listener with
                // "42"; a URL without a path gives null.
                if (listener != null && request.isForMainFrame && !request.isRedirect) {
                    listener(request.url.lastPathSegment)
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                updateReturnButton()
            }

            // Needed next to onPageStarted, because history changes that come without a new page
            // start must also update the button.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                updateReturnButton()
            }
        })
    }

    /**
     * false hides the return button for good, e.g. where the toolbar or system back already
     * navigates the page history.
     */
    fun isReturnButtonActive(active: Boolean) {
        returnButtonActive = active
        updateReturnButton()
    }

    fun setTickerClickListener(listener: (eventId: String?) -> Unit) {
        tickerClickListener = listener
    }

    override fun goBack() {
        super.goBack()
        updateReturnButton()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Children of a web view move with its content; this keeps the button in place.
        returnButton.translationX = l.toFloat()
        returnButton.translationY = t.toFloat()
    }

    private fun updateReturnButton() {
        returnButton.visibility = if (returnButtonActive && canGoBack()) View.VISIBLE else View.GONE
    }
}
