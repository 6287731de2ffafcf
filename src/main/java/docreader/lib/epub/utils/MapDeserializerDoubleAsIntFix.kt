/*
 * Turns a Gson tree into plain Java values for Map targets: arrays become lists, objects become
 * insertion-ordered maps, and primitives become Boolean, String, Long or Double, recursing through
 * toJavaObject. This keeps whole numbers from arriving as Double, which is what Gson's default
 * handling of untyped numbers gives.
 */
package docreader.lib.epub.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.LinkedTreeMap

import java.io.Serializable
import java.lang.reflect.Type

class MapDeserializerDoubleAsIntFix : JsonDeserializer<Map<String?, Any?>?> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): Map<String?, Any?>? {
        // The tree is converted first and then cast; a top-level array or primitive converts to a
        // non-Map, so the as? cast returns null instead of throwing.
        val element = toJavaObject(jsonElement)
        @Suppress("UNCHECKED_CAST")
        return element as? Map<String?, Any?>
    }

    companion object {
        @JvmStatic
        fun toJavaObject(json: JsonElement): Serializable? {
            if (json.isJsonArray) {
                val list: MutableList<Any?> = ArrayList()
                check(json.isJsonArray) { "Not a JSON Array: $json" }
                for (e in json.asJsonArray) {
                    list.add(toJavaObject(e))
                }
                return list as Serializable
            } else if (json.isJsonObject) {
                // Gson's LinkedTreeMap keeps insertion order, so keys come out in document order,
                // and it is Serializable, as the cast below requires.
                val map: MutableMap<String, Any?> =
                    LinkedTreeMap<String, Any?>()
                val jsonObject: JsonObject = json.asJsonObject
                val jsonObjectMap: Set<Map.Entry<String, JsonElement>> = jsonObject.entrySet()
                for ((key, value) in jsonObjectMap) {
                    map[key] = toJavaObject(value)
                }
                return map as Serializable
            } else if (json.isJsonPrimitive) {
                val primitive: JsonPrimitive = json.asJsonPrimitive
                if (primitive.isBoolean) {
                    return primitive.asBoolean
                }
                if (primitive.isString) {
                    return primitive.asString
                }
                if (primitive.isNumber) {
                    val n: Number = primitive.asNumber
                    // Whole numbers become Long, the rest stay Double
                    val isInt = n.toDouble() == n.toLong().toDouble()
                    return if (isInt) {
                        n.toLong()
                    } else {
                        n.toDouble()
                    }
                }
            }
            // Reached for JSON null, which matches none of the branches, so null entries stay null
            // inside the lists and maps built above.
            return null
        }
    }
}
