/*
 * Gson deserializer that yields an Int only for numeric JSON primitives; strings, booleans,
 * objects and arrays give null, and fractions truncate, e.g. 2.9 becomes 2.
 */
package docreader.lib.epub.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

import java.lang.reflect.Type

class IntJsonDeserializer : JsonDeserializer<Int?> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Int? {
        if (json is JsonPrimitive && json.asJsonPrimitive.isNumber) {
            return json.asJsonPrimitive.asNumber.toInt()
        }
        return null
    }
}
