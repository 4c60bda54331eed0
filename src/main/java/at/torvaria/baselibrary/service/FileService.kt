/*
 * Offers the same asset readers as FileManager, but each instance is built directly from a Context
 * instead of being shared. The locale lookup and line-by-line reading behave as they do there. All
 * text methods go through readFile, which returns null on any failure. The JSON reader takes the
 * target class explicitly and does not catch Gson syntax errors.
 */
package at.torvaria.baselibrary.service

import android.content.Context
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

@Deprecated(message = "This class is obsolete, please use FileManager instead")
class FileService(ctx: Context) {
    var ctx: Context;
    private var assetManager: AssetManager;

    init {
        this.ctx = ctx;
        this.assetManager = ctx.getAssets();
    }

    @Throws(IOException::class)
    fun loadHtmlFile(file: String): String? {
        return readFile("html/"+ file + ".html")
    }

    @Throws(IOException::class)
    fun getHtmlFileForLocale(name: String): String? {
        // Under a French default locale, "faq" first tries "html/faq_fr.html" and then the English
        // file; if both fail to open, an empty string is returned.
        var fileName = "html/" +name + "_" + Locale.getDefault().language + ".html";
        var `is` : InputStream?=null;
        try {
            `is` = ctx.getAssets().open(fileName);
        } catch (e: java.lang.Exception) {
            // couldn't find version in current language, try to load english version
            fileName = "html/" +name + "_en.html"; //default page
            try {
                `is` = ctx.getAssets().open(fileName);
            } catch (e: java.lang.Exception) {
                return "";
            }
            if (`is` == null) {
                return readFile(fileName);
            }
        }
        // Closes the probe stream; the content is then read afresh through readFile.
        try {
            `is`?.close();
        } catch (e: java.lang.Exception) {
            // do nothing here;
        }
        return readFile(fileName);
    }

    /**
     * Returns null when the asset cannot be opened; use closes the stream after decoding.
     */
    fun loadImage(fileName: String): Drawable? {
        try {
            var stream = ctx.assets.open(fileName)
            return stream.use { Drawable.createFromStream(it, null) }
        } catch (e: IOException) {
        }

        return null;
    }

    /**
     * Only a missing or unreadable file gives null here; a JsonSyntaxException from Gson reaches
     * the caller, unlike in FileManager.
     */
    @Throws(IOException::class)
    fun <T> readJsonFile(path: String, type: Class<T>, gson: Gson = Gson()): T? {
        var json = readFile(path + ".json") ?: return null;
        return gson.fromJson(json, type);
    }


    /**
     * Joins all lines, or returns null if opening or reading throws; the reader is closed in
     * finally.
     */
    @Throws(IOException::class)
    fun readFile(path: String): String?{
        var reader: BufferedReader?=null;
        try{
            reader = BufferedReader(InputStreamReader(ctx.assets.open(path)));
            val result = StringBuilder();
            var line = reader.readLine();
            while (line !=null) {
                // Each line is followed by a line break, so text that relies on newlines keeps them.
                result.append(line).append('\n');
                line = reader.readLine();
            }
            return result.toString();

        } catch (e: Exception) {
            // do nothing here;
        } finally {
            reader?.close();
        }
        return null;
    }

}
