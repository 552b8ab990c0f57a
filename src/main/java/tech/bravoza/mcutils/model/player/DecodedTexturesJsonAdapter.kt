/*
 * Reads and writes DecodedTextures as JSON with four required properties: timestamp, profileId,
 * profileName and textures. Reading walks the object once, matches each name against a fixed
 * options table, and keeps each value in a nullable local. It builds the result only after the
 * object closes, so an explicit JSON null fails at once while an absent property fails at the end.
 * Writing emits all four names in that same order.
 */
package tech.bravoza.mcutils.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DecodedTexturesJsonAdapter(moshi: Moshi) : JsonAdapter<DecodedTextures>() {
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * Shared by profileId and profileName; the last argument only labels the property in Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "profileId")

    private val mapOfStringTextureAdapter: JsonAdapter<Map<String, Texture>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Texture::class.java),
            emptySet(),
            "textures",
        )

    /**
     * The order here fixes the index selectName returns, which the when branches below match: 0
     * for timestamp through 3 for textures, and -1 for unknown names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("timestamp", "profileId", "profileName", "textures")

    /**
     * 37 is the exact length of the result: 21 prefix characters, 15 for the type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DecodedTextures").append(')')
    }

    override fun fromJson(reader: JsonReader): DecodedTextures {
        var timestamp: Long? = null
        var profileId: String? = null
        var profileName: String? = null
        var textures: Map<String, Texture>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

                1 -> profileId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profileId", "profileId", reader)

                2 -> profileName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profileName", "profileName", reader)

                3 -> textures = mapOfStringTextureAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("textures", "textures", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DecodedTextures(
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            profileId = profileId ?: throw Util.missingProperty("profileId", "profileId", reader),
            profileName = profileName ?: throw Util.missingProperty("profileName", "profileName", reader),
            textures = textures ?: throw Util.missingProperty("textures", "textures", reader),
        )
    }

    /**
     * Null is refused rather than written as JSON null; callers needing that wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: DecodedTextures?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("profileId")
        stringAdapter.toJson(writer, value_.profileId)
        writer.name("profileName")
        stringAdapter.toJson(writer, value_.profileName)
        writer.name("textures")
        mapOfStringTextureAdapter.toJson(writer, value_.textures)
        writer.endObject()
    }
}
