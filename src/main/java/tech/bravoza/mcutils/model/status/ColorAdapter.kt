/*
 * Converts Color to and from a JSON string: reading parses the text with Color.fromString and
 * throws on text it cannot parse, while writing emits a named color's name or a custom color's
 * hex.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import tech.bravoza.mcutils.util.Color

class ColorAdapter : JsonAdapter<Color?>() {
    override fun fromJson(reader: JsonReader): Color? {
        val colorString = reader.nextString()
        return Color.fromString(colorString)
            ?: throw JsonDataException("Invalid color: $colorString")
    }

    override fun toJson(
        writer: JsonWriter,
        value: Color?,
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // This when is used as a value without an else branch, so it must cover every Color
        // subtype to compile.
        val colorString =
            when (value) {
                is Color.Named -> value.name
                is Color.Custom -> value.hex
            }
        writer.value(colorString)
    }
}
