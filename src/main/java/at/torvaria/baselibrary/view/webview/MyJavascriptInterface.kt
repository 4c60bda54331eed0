/*
 * Builds a JavaScript snippet that fetches a blob URL inside the page, reads it as a data URL and
 * passes it back through the bridge object named Android to processBase64Data. processBase64Data
 * keeps only GPX data URLs, decodes the base64 payload into a file in the public Downloads
 * directory and reports the result to the registered OnDownloadListener. The snippet only reaches
 * this class if an instance is added to the WebView under the name Android. The listener must be
 * set before the page calls back, or the result is dropped.
 */
package at.torvaria.baselibrary.view.webview

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * JavaScript interface to access download blob link content
 *
 */
class MyJavascriptInterface(var context: Context) {
    interface OnDownloadListener {
        fun onDownloaded(file: File)
        fun onFailured(file: File, exception: Exception)
    }

    /**
     * Holds at most one listener, and each call to setOnEventListener replaces the previous one.
     */
    private var itemClickListener: OnDownloadListener? = null

    fun setOnEventListener(l: OnDownloadListener) {
        itemClickListener = l
    }

    /**
     * Called from page JavaScript on a WebView background thread, so listener callbacks also run
     * on that thread, not the UI thread.
     */
    @JavascriptInterface
    fun processBase64Data(base64Data: String) {
        // Any other data URL, for example an image/png one, is ignored and no callback fires.
        if (base64Data.startsWith("data:application/gpx+xml;base64,")) {
            // The name is "download-" plus the first four hex characters of a random UUID with its
            // dashes removed, for example "download-3f9a.gpx".
            val filename = ("download-" + UUID.randomUUID().toString()
                .replace("-", "")
                .substring(0, 4)
                    + ".gpx")
            val rawContent = base64Data.replaceFirst("data:application/gpx+xml;base64,", "")
            var exception: Exception? = null

            val file = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ),
                filename
            )
            try {
                Log.i("JavascriptInterface/processBase64Data", "Download Path: " + file.absolutePath)
                // Flag 0 is Base64.DEFAULT, and malformed input throws here, so it ends in the
                // catch block and becomes an onFailured call.
                val bytes = Base64.decode(rawContent, 0)
                // Passing false opens the file in overwrite mode, so an existing file with the
                // same name is replaced rather than appended to.
                FileOutputStream(file, false).use { fos ->
                    fos.write(bytes)
                    fos.flush()
                }
            } catch (e: Exception) {
                Log.e("ERR", "Could not create file", e)
                exception = e
            }

            // onFailured receives the target File even though it may not exist or may be only
            // partly written.
            if (exception != null) itemClickListener?.onFailured(file, exception)
            else itemClickListener?.onDownloaded(file)
        }
    }

    /**
     * Returns a javascript: URL for loading into the WebView. The request runs asynchronously, so
     * the data arrives later through processBase64Data. A status other than 200 produces no
     * callback at all. Backslashes are escaped before quotes so that an added backslash is not
     * doubled again.
     */
    fun getBase64StringFromBlobUrl(blobUrl: String): String {
        Log.i("JavascriptInterface/getBase64StringFromBlobUrl", "Downloading $blobUrl ...")
        // Escape for use inside a single-quoted JavaScript string literal
        val jsUrl = blobUrl.replace("\\", "\\\\").replace("'", "\\'")
        return "javascript: (() => {" +
                "async function getBase64StringFromBlobUrl() {" +
                "const xhr = new XMLHttpRequest();xhr.open('GET', '$jsUrl', true);" +
                "xhr.setRequestHeader('Content-type', 'image/png');" +
                "xhr.responseType = 'blob';" +
                "xhr.onload = () => {" +
                    "if (xhr.status === 200) {" +
                        "const blobResponse = xhr.response;" +
                        "const fileReaderInstance = new FileReader();" +
                        "fileReaderInstance.readAsDataURL(blobResponse);" +
                        "fileReaderInstance.onloadend = () => {" +
                            "console.log('Downloaded' + ' ' + '$jsUrl' + ' ' + 'successfully!');" +
                            "const base64data = fileReaderInstance.result;" +
                            "Android.processBase64Data(base64data);" +
                        "}" +
                    "}" +
                "}" +
                ";xhr.send();" +
                "}" +
                "getBase64StringFromBlobUrl();" +
                "}) ()"
    }
}
