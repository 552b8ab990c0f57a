/*
 * Maps a JSON object with string fields "name" and "value" to RawPlayerProfile.Property and back.
 * fromJson walks the object's keys once and only checks, after the closing brace, that both fields
 * were seen. toJson always writes both fields in that same order. Both directions use one String
 * adapter taken from the supplied Moshi.
 */
package tech.bravoza.mcutils.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RawPlayerProfile_PropertyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RawPlayerProfile.Property>() {
    /**
     * The index order here fixes the branch numbers in fromJson: 0 is "name" and 1 is "value".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("RawPlayerProfile.Property").append(')')
        }

    override fun fromJson(reader: JsonReader): RawPlayerProfile.Property {
        var name: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and its value is skipped; a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                1 ->
                    value =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()
        return RawPlayerProfile.Property(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RawPlayerProfile.Property?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
