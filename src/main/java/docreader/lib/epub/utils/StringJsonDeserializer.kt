/*
 * Gson deserializer for String fields: primitives give their text form (numbers and booleans
 * included, e.g. 5 becomes "5"), JSON null gives null, and objects or arrays give their raw JSON
 * text.
 */
package docreader.lib.epub.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive

import java.lang.reflect.Type

class StringJsonDeserializer : JsonDeserializer<String?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): String? {
        return if (json is JsonPrimitive) {
            json.asString
        } else if (json is JsonNull) {
            null
        } else json.toString()
    }
}
