/*
 * Supplies a value on demand, chosen by kind. Kind 0 hands the source activity to
 * ComponentActivity.k2. Any other kind parses the source chapter's extrasJson into a
 * string-to-string HashMap.
 */
package androidx.activity

import com.google.gson.Gson

import docreader.lib.epub.data.entities.BookChapter

import functions.ValueSupplier
import json.GsonFactory

import java.lang.reflect.Type

/** Produces the value selected by [kind] from [source]. */
class e_2(
    val source: Any,
    val kind: Int,
) : ValueSupplier {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (kind) {
            0 -> ComponentActivity.k2(source as ComponentActivity)
            else ->
                (source as BookChapter).run {
                    val gson: Gson = GsonFactory.get()
                    val json = extrasJson
                    // A null extrasJson throws inside runCatching, as does a failing parse or a
                    // result that is not a HashMap. Each of these ends in getOrNull() returning
                    // null, so the caller receives an empty map rather than an exception.
                    runCatching {
                        if (json == null) {
                            throw com.google.gson.n_2("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
                        }
                        val type: Type = BookChapter.MapTypeToken().type
                        gson.fromJson<Any?>(json, type) as HashMap<String, String>
                    }.getOrNull() ?: HashMap<String, String>()
                }
        }
}
