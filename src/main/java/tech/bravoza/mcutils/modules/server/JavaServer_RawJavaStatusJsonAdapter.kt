/*
 * Converts the JSON object of a Java server status to JavaServer.RawJavaStatus and back with
 * Moshi. fromJson reads the object once. It sends each known key through the options table to a
 * delegate adapter built in the constructor, and a bit mask records which of the two optional keys
 * appeared. If both appeared, the primary constructor is called. If not, a default-argument
 * constructor found by reflection gets the mask, so Kotlin fills in the absent ones. toJson writes
 * the five properties back in a fixed order.
 */
package tech.bravoza.mcutils.modules.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import tech.bravoza.mcutils.model.server.Players
import tech.bravoza.mcutils.model.server.TextComponent
import tech.bravoza.mcutils.model.server.Version

class JavaServer_RawJavaStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JavaServer.RawJavaStatus>() {
    /**
     * selectName returns an index by position, 0 for description through 4 for enforcesSecureChat,
     * and the when branches below depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "description",
            "players",
            "version",
            "favicon",
            "enforcesSecureChat",
        )

    private val textComponentAdapter: JsonAdapter<TextComponent> =
        moshi.adapter(TextComponent::class.java, emptySet(), "description")

    private val playersAdapter: JsonAdapter<Players> =
        moshi.adapter(Players::class.java, emptySet(), "players")

    private val versionAdapter: JsonAdapter<Version> =
        moshi.adapter(Version::class.java, emptySet(), "version")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "favicon")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enforcesSecureChat")

    /**
     * Holds the reflective constructor after its first lookup so later defaulted reads reuse it;
     * concurrent first reads may each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<JavaServer.RawJavaStatus>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("JavaServer.RawJavaStatus")
        append(')')
    }

    override fun fromJson(reader: JsonReader): JavaServer.RawJavaStatus {
        // Each local stays null until its key is read, so after the loop a null required property
        // means its key was absent.
        var description: TextComponent? = null
        var players: Players? = null
        var version: Version? = null
        var favicon: String? = null
        var enforcesSecureChat: Boolean? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required property fails here at once, while an
                // absent key fails only after the object ends.
                0 -> description = textComponentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)

                1 -> players = playersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("players", "players", reader)

                2 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)

                3 -> {
                    favicon = nullableStringAdapter.fromJson(reader)
                    // Bit 3 is cleared even when the value is JSON null, so an explicit null is
                    // passed through instead of the declared default.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    enforcesSecureChat = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()

        // Bits 0 to 2 are never cleared, so only bits 3 and 4 vary. For example, favicon present
        // without enforcesSecureChat gives 0xFFFFFFF7, which falls through to the reflective path
        // with bit 4 still set.
        if (mask0 == 0xFFFFFFE7.toInt()) {
            return JavaServer.RawJavaStatus(
                description = description ?: throw Util.missingProperty("description", "description", reader),
                players = players ?: throw Util.missingProperty("players", "players", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                favicon = favicon,
                enforcesSecureChat = enforcesSecureChat,
            )
        }

        // The lookup signature is the five property types plus the Int mask and the marker type,
        // matching the synthetic constructor Kotlin emits for default arguments.
        val localConstructor = constructorRef ?: JavaServer.RawJavaStatus::class.java
            .getDeclaredConstructor(
                TextComponent::class.java,
                Players::class.java,
                Version::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // The trailing null fills the marker parameter; the mask selects which arguments the
        // constructor replaces with defaults.
        return localConstructor.newInstance(
            description ?: throw Util.missingProperty("description", "description", reader),
            players ?: throw Util.missingProperty("players", "players", reader),
            version ?: throw Util.missingProperty("version", "version", reader),
            favicon,
            enforcesSecureChat,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: JavaServer.RawJavaStatus?) {
        // This adapter rejects a null value; nullSafe is needed for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        textComponentAdapter.toJson(writer, value_.description)

        writer.name("players")
        playersAdapter.toJson(writer, value_.players)

        writer.name("version")
        versionAdapter.toJson(writer, value_.version)

        // The two nullable properties are handed to their adapters even when null, so JSON null is
        // emitted only if the writer serializes nulls.
        writer.name("favicon")
        nullableStringAdapter.toJson(writer, value_.favicon)

        writer.name("enforcesSecureChat")
        nullableBooleanAdapter.toJson(writer, value_.enforcesSecureChat)
        writer.endObject()
    }
}
