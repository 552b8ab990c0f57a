/*
 * Reads and writes Metadata as JSON holding one optional string property, model. Reading accepts
 * model as absent, as JSON null or as a string, leaving it null in the first two cases, and skips
 * every other name together with its value.
 */
package tech.bravoza.mcutils.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MetadataJsonAdapter(moshi: Moshi) : JsonAdapter<Metadata>() {
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "model")

    private val options: JsonReader.Options = JsonReader.Options.of("model")

    /**
     * 30 matches the result: 21 prefix characters, 8 for the type name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Metadata").append(')')
    }

    public override fun fromJson(reader: JsonReader): Metadata {
        var model: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, unlike required properties, so an explicit JSON
                // null is stored as null.
                0 -> model = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Metadata(
            model = model,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Metadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)
        writer.endObject()
    }
}
