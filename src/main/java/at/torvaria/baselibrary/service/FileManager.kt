/*
 * Reads text, HTML, JSON and image assets through one shared instance held in the companion
 * object. initialize must run before singleton(), which otherwise throws, and calling it again
 * replaces the stored instance. Every text reader goes through readFile, which turns any failure
 * into null. getHtmlFileForLocale adds a language fallback on top of it, and readJsonFile adds
 * Gson parsing.
 */
package at.torvaria.baselibrary.service

import android.content.Context
import android.graphics.drawable.Drawable
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

/**
 * A Singleton Initializer for reading File Contents
 */
class FileManager(var ctx: Context) {
    companion object {
        var singleton: FileManager? = null

        /**
         * Returns the instance stored by initialize; before any initialize call it throws
         * IllegalStateException.
         */
        fun singleton(): FileManager {
            if (singleton == null) {
                throw IllegalStateException("Must Initialize Fabric before using singleton()")
            }

            return singleton!!
        }

        /**
         * Fabric Initializer
         */
        fun initialize(context: Context) {
            singleton = FileManager(context)
        }
    }

    fun loadHtmlFile(file: String): String? {
        return readFile("html/"+ file + ".html")
    }

    /**
     * With a German default locale, "about" tries "html/about_de.html" and then
     * "html/about_en.html"; if neither opens, the result is an empty string, not null.
     */
    fun getHtmlFileForLocale(name: String): String? {
        var fileName = "html/" +name + "_" + Locale.getDefault().language + ".html";
        var `is`: InputStream?=null;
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
        // The stream was opened only to test that the asset exists, so it is closed here and
        // readFile opens the chosen file again.
        try {
            `is`?.close();
        } catch (e: java.lang.Exception) {
            // do nothing here;
        }
        return readFile(fileName);
    }

    fun loadImage(fileName: String): Drawable? {
        try {
            var stream = ctx.assets.open(fileName)
            // Any stream failure other than IOException propagates; the stream is closed either way.
            return stream.use { Drawable.createFromStream(it, null) }
        } catch (e: IOException) {
        }

        return null;
    }

    /**
     * T is reified so its runtime class can be handed to Gson; a missing file and malformed JSON
     * both give null.
     */
    inline fun <reified T> readJsonFile(path: String, gson: Gson = Gson()): T? {
        var json = readFile("$path.json") ?: return null
        return try {
            gson.fromJson<T>(json, T::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * Any exception from opening or reading yields null, and the reader is closed in finally.
     * Input "a\nb" comes back as "a\nb\n".
     */
    fun readFile(path: String): String? {
        var reader: BufferedReader? = null;
        try {
            reader = BufferedReader(InputStreamReader(ctx.assets.open(path)));
            val result = StringBuilder();
            var line = reader.readLine();
            while (line != null) {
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
