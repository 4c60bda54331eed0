/*
 * A WebView subclass that fixes its own settings, installs its own chrome and view clients, and
 * routes link clicks, downloads and page-ready events through them. Clients passed to
 * setWebChromeClient or setWebViewClient are only stored, and the internal clients forward
 * selected callbacks to them. Link decisions happen in shouldOverrideUrlLoading: mail, phone,
 * share-host and custom-scheme links go to other apps through intents, and http(s) loads in place
 * unless a blank target is forced or requested. Download starts reach the caller's
 * DownloadCallback together with a DownloadHelper, whose fire call sends data: and blob: URLs back
 * into handleDownload. Code that must wait for a page registers through setIfPageReady, which runs
 * at once after the first finished page and otherwise queues in PageReadyCallback.
 */
package at.torvaria.baselibrary.view.webview

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import at.torvaria.baselibrary.R
import at.torvaria.baselibrary.util.LocalizedString

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr)  {

    /**
     * When true, every http(s) link that reaches shouldOverrideUrlLoading opens in an external
     * activity instead of this view, the same as a target=_blank query parameter.
     */
    var forceTargetLinkBlank = false
    /**
     * Set after the first onPageFinished and never reset in this class, so setIfPageReady runs
     * later callbacks immediately even while a following page is still loading.
     */
    private var isPageReady: Boolean = false
    /**
     * Caller's chrome client, kept here because setWebChromeClient is overridden to store it; the
     * internal client forwards only geolocation prompts to it.
     */
    private var myWebChromeClient:  WebChromeClient? = null
    /**
     * Caller's view client; the internal client forwards errors, page start and finish, resource
     * loads and the decision for non-http(s) links to it. While it is null, those non-http(s)
     * links are blocked because the internal client returns true.
     */
    private var myWebViewClient: WebViewClient? = null

    /**
     * Exposed to page scripts as "Android" in init; its download results are relayed to
     * myDownloadCalback.
     */
    private val javascriptInterface = MyJavascriptInterface(context)

    /**
     * Null until setDownloadCallback is called; while null, onDownloadStart reaches no one, so no
     * download is started at all.
     */
    private var myDownloadCalback: DownloadCallback? = null

    /**
     * Passed to the caller on every onDownloadStart, so the caller decides whether handleDownload
     * runs by calling fire.
     */
    private var downloadHelper = DownloadHelper()

    /**
     * Holds the callbacks queued by setIfPageReady until a page finishes.
     */
    private var pageReadyCallback = PageReadyCallback()

    private var defaultLinkTarget = LinkTargetType.SELF

    /**
     * Runs once per construction: settings first, then the script bridge, then the internal
     * clients, which are installed through super so the overridden setters do not capture them.
     */
    init {
        this.settings.loadsImagesAutomatically = true;
        this.settings.domStorageEnabled = true;
        this.settings.allowFileAccess = true;
        this.settings.javaScriptCanOpenWindowsAutomatically = true;
        this.settings.javaScriptEnabled = true;
        isFocusable = true
        this.settings.setGeolocationEnabled(true)
        isFocusableInTouchMode = true
        this.settings.setSupportMultipleWindows(true)
        this.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Registered at construction, before any page is loaded, so scripts of the first page
        // already see the "Android" object.
        addJavascriptInterface(javascriptInterface, "Android")
        // The relay reads myDownloadCalback at call time, so a callback set after construction
        // still receives bridge results.
        javascriptInterface.setOnEventListener(object : MyJavascriptInterface.OnDownloadListener {
            override fun onDownloaded(file: File) {
                myDownloadCalback?.onDownloaded(file)
            }

            override fun onFailured(file: File, exception: Exception) {
                myDownloadCalback?.onFailured(file, exception)
            }
        })
        // Web-contents debugging follows the app's debuggable flag; the setting is static and
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        setDownloadListener(object : DownloadListener{
            override fun onDownloadStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimetype: String?,
                contentLength: Long
            ) {
                // Nothing is saved here; the download only proceeds if the caller calls
                // helper.fire with these values.
                myDownloadCalback?.onDownloadStart(url!!, userAgent!!, contentDisposition!!, mimetype!!, contentLength, downloadHelper)
            }
        })

        // Goes through super because this class's own setWebChromeClient only stores the caller's
        // client.
        super.setWebChromeClient(object : WebChromeClient(){

            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                myWebChromeClient?.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Writes page console output to logcat with its line and source, for debugging
                // page scripts.
                Log.d("onConsoleMessage", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId())
                return super.onConsoleMessage(consoleMessage);
            }
            // Called for window.open and target=_blank requests, which
            // setSupportMultipleWindows(true) enables. The new WebView is never added to a layout;
            // it only receives the first navigation of the popup, which its client passes to
            // handleLink.
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                val newWebView = WebView(view.context)
                newWebView.settings.javaScriptEnabled = true
                newWebView.webViewClient = object : WebViewClient(){

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest?
                    ): Boolean {
                            val urlString = request?.url.toString()

                            val uri = Uri.parse(urlString)

                            // handleLink returns true for the schemes and hosts it knows, so the
                            // popup view loads nothing itself; for other schemes it returns false
                            // and the popup view loads the URL.
                            return handleLink(uri)

                    }

                }

                // The transport inside resultMsg carries the new view back to the engine, and
                // sending the message completes the window creation; if resultMsg is null nothing
                // is sent, yet true is still returned.
                val transport = resultMsg?.obj as? WebView.WebViewTransport

                transport?.webView = newWebView
                resultMsg?.sendToTarget()

                return true
            }

            // Non-null only between onShowCustomView and onHideCustomView; it marks a view that
            // was added to the activity's content root and has to be removed again.
            private var mCustomView: View? = null
            private var mCustomViewCallback: CustomViewCallback? = null

            // Used for fullscreen content such as video: the given view is laid at full size over
            // the activity's content root and this WebView is hidden. If context is not an
            // Activity, nothing is added, but this view still turns GONE.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                if (view == null) return;
                mCustomView = view;
                mCustomViewCallback = callback;

                val decorView = (context as? Activity)?.window?.decorView;
                val mainView = decorView?.findViewById<ViewGroup>(android.R.id.content);

                mainView?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // hide main browser view
                setVisibility(View.GONE);
            }
            // Undoes onShowCustomView in order: remove the overlay, show and relayout this view,
            // then report to the engine through the callback; both fields are cleared, so a second
            // call only shows this view again.
            override fun onHideCustomView() {
                if (mCustomView != null) {
                    val decorView = (context as? Activity)?.window?.decorView;
                    val mainView = decorView?.findViewById<ViewGroup>(android.R.id.content);

                    mainView?.removeView(mCustomView);
                }
                mCustomView = null;

                setVisibility(View.VISIBLE);
                requestLayout();
                invalidate();
                mCustomViewCallback?.onCustomViewHidden();

                mCustomViewCallback = null;
            }
        })
        // Installed through super for the same reason as the chrome client, so the caller's client
        // in myWebViewClient only sees forwarded callbacks.
        super.setWebViewClient(object : WebViewClient() {
            override fun onReceivedError(
                p0: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                myWebViewClient?.onReceivedError(p0, request, error)
            }

            // Checks run top to bottom and the first matching prefix wins, so mail, phone and
            // share-host links are handled before the generic http(s) path; a share-host link
            // never reaches the target check further down.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

                // Der shouldOverrideUrlLoading Callback wird nur im Fall einer HREF-URL ausgeloest. Nicht im Fall einer src-URL.

                val url = request.url

                val urlString = url.toString()


                // The whole URL is the intent data, so the address and any query fields of the
                // mailto link go to the chosen mail app.
                if (url.toString().startsWith("mailto:")) {
                    val emailIntent = Intent(Intent.ACTION_SENDTO, url);

                    val chooser = Intent.createChooser(emailIntent, "Email senden")

                    context.startActivity(chooser)

                    return true;
                }


                // A tel: link is offered to the apps that can view it through a chooser, so the
                // number is not dialled directly.
                if (url.toString().startsWith("tel:")) {

                    val emailIntent = Intent(Intent.ACTION_VIEW, url);

                    val chooser = Intent.createChooser(emailIntent, "Öffnen mit")

                    context.startActivity(chooser)

                    return true;
                }


                // The "quote" query parameter becomes the shared text for the package set on the
                // intent; if no activity matches, the store app is tried and then the store web
                // page, each started in a new task.
                if (url.toString().startsWith("https://www.facebook.com/")) {

                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(url.toString()).getQueryParameter("quote"))
                        intent.type = "text/plain"
                        intent.setPackage("com.facebook.katana")
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        //If Facebook application is not installed, Open PlayStore to install Facebook
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (e: ActivityNotFoundException) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    return true
                }

                // Same three-step pattern for this host, with the "text" query parameter as the
                // shared text.
                if (url.toString().startsWith("https://api.whatsapp.com/")) {

                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(url.toString()).getQueryParameter("text"))
                        intent.type = "text/plain"
                        intent.setPackage("com.whatsapp")
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        //If whatsapp application is not installed, Open PlayStore to install WhatsApp
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (e: ActivityNotFoundException) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    return true
                }

                if (url.toString().startsWith("https://api.whatsapp.com/")) {

                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(url.toString()).getQueryParameter("text"))
                        intent.type = "text/plain"
                        intent.setPackage("com.whatsapp")
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        //If whatsapp application is not installed, Open PlayStore to install WhatsApp
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (e: ActivityNotFoundException) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    return true
                }

                // Unlike the https share hosts, this scheme is checked with isCallable before
                // starting, and a toast is shown instead of any store fallback.
                if (url.toString().startsWith("whatsapp://")) {

                    var intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(url.toString()).getQueryParameter("text"))
                    intent.type = "text/plain"
                    intent.setPackage("com.whatsapp")
                    if (isCallable(intent))
                        context.startActivity(intent)
                    else
                        Toast.makeText(context, "Whatsapp ist nicht installiert", Toast.LENGTH_SHORT).show()

                    return true
                }

                // Only a URL whose string ends with ".pdf" matches; "a.pdf?x=1" does not and goes
                // on to the http(s) handling below.
                if (url.toString().endsWith(".pdf")) {
                    handlePdf(url)
                    return true
                }


                // Any other scheme is decided by the caller's client; with none set, true cancels
                // the load.
                if (!url.toString().startsWith("http://") && !url.toString().startsWith("https://")) {
                    return myWebViewClient?.shouldOverrideUrlLoading(view, request) ?: true
                }


                val target = url.getQueryParameter("target")
                val openTargetBlank = (target == "_blank")

                if (forceTargetLinkBlank || openTargetBlank) {
                    // parse the url into a Uri object.
                    val endURL = Uri.parse(urlString)

                    // create the intent if ACTION_VIEW with the uri of the link in
                    // order to open it in external browser.
                    val intent = Intent(Intent.ACTION_VIEW, endURL)

                    // this starts the new intent in a new activity of the device we are on.
                    context.startActivity(intent)

                    // this intent will block the internal activity's flow and the url wont load in the webview.
                    return true
                }
                else {
                    // Loads the URL in this view itself and then returns true, so the engine's own
                    // navigation is cancelled and the page is loaded only once.
                    view.loadUrl(urlString)
                }



                return true;
            }

            override fun onPageStarted(
                p0: WebView?,
                p1: String?,
                p2: Bitmap?
            ) {
                myWebViewClient?.onPageStarted(p0, p1, p2)
            }

            // The caller's onPageFinished runs before the queued callbacks, and isPageReady
            // becomes true only after both.
            override fun onPageFinished(view: WebView?, url: String?) {
                myWebViewClient?.onPageFinished(view, url)
                pageReadyCallback.onPageReady(this@BaseWebView)
                isPageReady = true
            }

            override fun onLoadResource(view: WebView, url: String) {
                myWebViewClient?.onLoadResource(view, url)
            }

            // Only logs each request URL; the default implementation returns null, so every
            // resource loads normally.
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {

                Log.d ("Intercept", "URL: ${request.url}")

                return super.shouldInterceptRequest(view, request)
            }
        })
    }

    fun blankLinkTargetByDefault(blank: Boolean) {
        defaultLinkTarget = if (blank) LinkTargetType.BLANK else LinkTargetType.SELF
    }

    /**
     * Passing null stops forwarding of download starts and bridge results.
     */
    fun setDownloadCallback(callback: DownloadCallback?) {
        this.myDownloadCalback = callback
    }

    /**
     * Keeps the internal chrome client installed; the given client is only stored and receives
     * what the internal client forwards.
     */
    override fun setWebChromeClient(webChromeClient: WebChromeClient?) {
        this.myWebChromeClient = webChromeClient
    }

    /**
     * Same as setWebChromeClient: the internal view client stays installed and this client only
     * gets forwarded calls.
     */
    override fun setWebViewClient(webViewClient: WebViewClient) {
        myWebViewClient = webViewClient
    }

    /**
     * After the first finished page the callback runs at once on the calling thread; before it,
     * the callback is queued and runs on every later onPageFinished, since the queue is never
     * emptied.
     */
    fun setIfPageReady(callback: (webView: WebView) -> Unit) {
        if (isPageReady)
            callback(this)
        else
            pageReadyCallback.addOnPageReadyCallback(object : OnPageReadyCallback{
                override fun onPageReady(webView: BaseWebView) {
                    callback(webView)
                }
            })
    }

    /**
     * Hands the PDF URL to whichever app views it, so the file is never loaded in this view.
     */
    private fun handlePdf(url: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, url);
        context.startActivity(intent)
    }

    /**
     * Used by popup views from onCreateWindow. Prefixes are checked in the same order as in
     * shouldOverrideUrlLoading, but http(s) always opens externally with no target check, and
     * other schemes return false so the calling WebView loads them.
     */
    internal fun handleLink(uri: Uri) : Boolean {
        if (uri.toString().startsWith("mailto:")) {
            val emailIntent = Intent(Intent.ACTION_SENDTO, uri);

            val chooser = Intent.createChooser(emailIntent, "Email senden")

            context.startActivity(chooser)

            return true
        }


        if (uri.toString().startsWith("tel:")) {

            val emailIntent = Intent(Intent.ACTION_VIEW, uri);

            val chooser = Intent.createChooser(emailIntent, "Öffnen mit")

            context.startActivity(chooser)

            return true
        }


        if (uri.toString().startsWith("https://www.facebook.com/")) {

            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(uri.toString()).getQueryParameter("quote"))
                intent.type = "text/plain"
                intent.setPackage("com.facebook.katana")
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                //If Facebook application is not installed, Open PlayStore to install Facebook
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (e: ActivityNotFoundException) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            return true
        }

        if (uri.toString().startsWith("https://api.whatsapp.com/")) {

            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(uri.toString()).getQueryParameter("text"))
                intent.type = "text/plain"
                intent.setPackage("com.whatsapp")
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                //If whatsapp application is not installed, Open PlayStore to install WhatsApp
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (e: ActivityNotFoundException) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            return true
        }

        if (uri.toString().startsWith("https://api.whatsapp.com/")) {

            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(uri.toString()).getQueryParameter("text"))
                intent.type = "text/plain"
                intent.setPackage("com.whatsapp")
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                //If whatsapp application is not installed, Open PlayStore to install WhatsApp
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (e: ActivityNotFoundException) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            return true
        }

        if (uri.toString().startsWith("whatsapp://")) {

            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(uri.toString()).getQueryParameter("text"))
            intent.type = "text/plain"
            intent.setPackage("com.whatsapp")
            if (isCallable(intent))
                context.startActivity(intent)
            else
                Toast.makeText(context, "Whatsapp ist nicht installiert", Toast.LENGTH_SHORT).show()

            return true
        }




        // Returning false lets the popup view load the URL with its own default handling.
        if (!uri.toString().startsWith("http://") && !uri.toString().startsWith("https://")) {
            return false
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))

        // start the activity.
        context.startActivity(intent)

        return true
    }

    /**
     * Reached only through DownloadHelper.fire. data: URLs are written to a file by saveData and
     * blob: URLs are handed to a page script from the bridge; other schemes are ignored, and only
     * url is read here.
     */
    private fun handleDownload(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        if (url.startsWith("data:")) {
            val file = saveData(url)
            // With a callback the saved file goes to it; without one, a dialog offers to open the
            // system downloads list. A null file, from an unsupported data type or a failed write,
            // produces no notice.
            if (file != null && myDownloadCalback != null)
                myDownloadCalback?.onDownloaded(file)
            else if (file != null) {
                AlertDialog.Builder(context)
                    .setTitle(context.getString(LocalizedString.Info.stringRes))
                    .setMessage(context.getString(R.string.fileDownloaded))
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel) { dialog, which ->
                    }
                    .setPositiveButton(context.getString(R.string.open)) { dialog, which ->
                        val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
                        context.startActivity(intent)
                    }
                    .create()
                    .show()
            }
        }
        else if (url.startsWith("blob:")) {
            // Runs the script returned by the bridge inside the page; its result comes back
            // through the bridge listener wired in init.
            evaluateJavascript(javascriptInterface.getBase64StringFromBlobUrl(url), null);
        }
    }

    private fun checkUriEnding(uri: String): Boolean {
        val endings = arrayListOf(".pdf", ".docx")
        for (item in endings) {
            if (uri.endsWith(item))
                return true
        }

        return false
    }

    /**
     * Indicates if the intent can be executed.
     */
    private fun isCallable(intent: Intent): Boolean {
        // MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, the ones an implicit
        // startActivity can launch, so an empty list means the intent would fail.
        val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.isNotEmpty()
    }




    /**
     * Only "data:text/xml;charset=utf-8," URLs are saved; any other data URL returns null. The
     * name takes the first four hex characters of a dash-free random UUID, e.g.
     * "download-3fa8.kml", and a file with the same name is overwritten because the stream opens
     * with append false.
     */
    private fun saveData(content: String) : File? {
        if (content.startsWith("data:text/xml;charset=utf-8,")) {
            val externalFileName = "download-" + UUID.randomUUID().toString().replace("-", "").substring(0,4) + ".kml"
            val dataString = content.replaceFirst("data:text/xml;charset=utf-8,", "")

                val filePath = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), externalFileName
                )


                try {
                    // The payload is URL-encoded, so decoding turns "%3C" into "<" and "+" into a
                    // space before it is written.
                    val result = URLDecoder.decode(dataString, "utf-8")
                    Log.i("JavascriptInterface/processBase64Data", "Download Path: ${filePath.absolutePath}")
                    // The file goes to the public Downloads directory; any exception while
                    // decoding or writing is logged and turns into a null result.
                    val stream = FileOutputStream(filePath, false)
                    val outputWriter = OutputStreamWriter(stream)
                    outputWriter.append(result)
                    outputWriter.close()
                    stream.flush()

                } catch (e: Exception) {
                    Log.e("ERR", "Could not create file", e)
                    return null
                }

                return filePath


        }
        return null
    }


    /**
     * onDownloadStart gets the raw download values plus the helper; calling helper.fire with them
     * runs handleDownload. onDownloaded and onFailured also receive the results relayed from the
     * script bridge.
     */
    interface DownloadCallback {
        fun onDownloaded(file: File)
        fun onFailured(file: File, exception: Exception)
        fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long, helper: DownloadHelper)
    }

    /**
     * Inner, so fire can reach this view's handleDownload together with its context and bridge.
     */
    inner class DownloadHelper {
        fun fire(url: String,
                 userAgent: String,
                 contentDisposition: String,
                 mimetype: String,
                 contentLength: Long) {
            handleDownload(url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    interface OnPageReadyCallback {
        fun onPageReady(webview: BaseWebView)
    }

    /**
     * Keeps the callbacks queued by setIfPageReady for onPageFinished to run.
     */
    private class PageReadyCallback {

        /**
         * Iteration works on a snapshot, so a callback that registers another one while
         * onPageReady is running does not disturb the loop; the new one only runs on the next
         * finished page.
         */
        private val onMenuReadyCallbackList = CopyOnWriteArrayList<OnPageReadyCallback>()

        internal fun addOnPageReadyCallback(callback: OnPageReadyCallback) {
            onMenuReadyCallbackList.add(callback)
        }

        /**
         * Runs every registered callback in the order added; the list is not emptied here, so each
         * finished page runs all of them again.
         */
        internal fun onPageReady(webView: BaseWebView) {
            if (onMenuReadyCallbackList.size > 0) {
                val callbacks = onMenuReadyCallbackList.iterator()
                while (callbacks.hasNext()) {
                    callbacks.next().onPageReady(webView)
                }
            }
        }

        fun clear() {
            onMenuReadyCallbackList.clear()
        }
    }
}
