/*
 * Converts between Texture and a JSON object with a required string "url" and an optional
 * "metadata" object. Reading skips unknown keys and rejects a null or missing url. It leaves
 * metadata null when the key is absent or explicitly null. Writing emits both keys in a fixed
 * order.
 */
package tech.bravoza.mcutils.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextureJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Texture>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "metadata")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "url")
    private val nullableMetadataAdapter: JsonAdapter<Metadata?> = moshi.adapter<Metadata?>(Metadata::class.java, emptySet(), "metadata")

    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(").append("Texture").append(')')
        }

    override fun fromJson(reader: JsonReader): Texture {
        var url: String? = null
        var metadata: Metadata? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    url =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url", "url", reader)
                // Unlike url, this value has no null check, because the nullable adapter lets a
                // JSON null through as a null metadata.
                1 ->
                    metadata = nullableMetadataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Texture(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            metadata = metadata,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Texture?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("metadata")
        // A null metadata is passed on to the adapter; whether the "metadata" key then appears
        // depends on the writer's serializeNulls setting.
        nullableMetadataAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
