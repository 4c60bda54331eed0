/*
 * Shows an HTML string in a WebView with a return button that steps back through the WebView's
 * history. The client's page-start callback decides again on every navigation whether to show the
 * button, so it appears only when there is an earlier page and returnButtonActive is true.
 */
package at.torvaria.landsalzburgapp.view.messagedetail

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import at.torvaria.landsalzburgapp.databinding.WebviewDefaultContentBinding

class MessageContentIframeViewCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read in onPageStarted; while false, the return button stays hidden even when the WebView has
     * history.
     */
    private var returnButtonActive: Boolean = true
    private val webViewBinding: WebviewDefaultContentBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.webViewBinding = WebviewDefaultContentBinding.inflate(inflater, this, false)
        addView(this.webViewBinding.root)
        this.webViewBinding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        this.webViewBinding.btnReturnButton.setOnClickListener {
            if (webViewBinding.webView.canGoBack()) {
                webViewBinding.webView.goBack()
            }
        }

        webViewBinding.webView.webViewClient = object: WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // For the first page loaded from data there is no earlier entry yet, so the button
                // is hidden.
                if (view != null && view.canGoBack() && returnButtonActive) {
                    webViewBinding.btnReturnButton.visibility = View.VISIBLE
                } else {
                    webViewBinding.btnReturnButton.visibility = View.GONE
                }
            }

        }
    }
    fun loadUrl(htmlContent: String) {
        webViewBinding.webView.settings.javaScriptEnabled = true
        webViewBinding.webView.settings.domStorageEnabled = true
        // The string is rendered as text/html data, not fetched as a URL.
        webViewBinding.webView.loadData(htmlContent, "text/html", "UTF-8");
    }

}
