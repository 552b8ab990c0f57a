/*
 * Converts between JavaServerStatus and a JSON object in which description, players and version
 * are required, ping and favicon may be null or absent, and enforcesSecureChat is an optional
 * boolean. fromJson collects the fields and records in mask0 whether enforcesSecureChat was read.
 * If it was, the status is built with the primary constructor. Otherwise Kotlin's default-argument
 * constructor is used, found by reflection once and cached in constructorRef, so the class's own
 * default fills that field. toJson writes all six fields in options order.
 */
package tech.bravoza.mcutils.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JavaServerStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JavaServerStatus>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("description", "players", "version", "ping", "enforcesSecureChat", "favicon")
    private val textComponentAdapter: JsonAdapter<TextComponent> =
        moshi.adapter<TextComponent>(TextComponent::class.java, emptySet(), "description")
    private val playersAdapter: JsonAdapter<Players> =
        moshi.adapter<Players>(Players::class.java, emptySet(), "players")
    private val versionAdapter: JsonAdapter<Version> =
        moshi.adapter<Version>(Version::class.java, emptySet(), "version")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "ping")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "enforcesSecureChat")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "favicon")

    /**
     * This field is volatile, so a constructor found on one thread is visible to others;
     * concurrent first calls may each do the lookup, and the field keeps whichever result was
     * written last.
     */
    @Volatile
    private var constructorRef: Constructor<JavaServerStatus>? = null

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("JavaServerStatus").append(')')
        }

    override fun fromJson(reader: JsonReader): JavaServerStatus {
        var description: TextComponent? = null
        var players: Players? = null
        var version: Version? = null
        var ping: Long? = null
        // The false is only a placeholder: when the key is absent, the default-argument
        // constructor ignores this value in favour of the parameter's declared default.
        var enforcesSecureChat: Boolean = false
        var favicon: String? = null
        // All bits start set. A set bit at a parameter's index tells the default-argument
        // constructor to use that parameter's default, and only bit 4 (enforcesSecureChat, the
        // fifth parameter) is ever cleared here.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    description =
                        textComponentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                1 ->
                    players =
                        playersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("players", "players", reader)
                2 ->
                    version =
                        versionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                // An explicit null and an absent key both leave ping null, and it is passed on
                // unchanged; favicon is handled the same way.
                3 -> ping = nullableLongAdapter.fromJson(reader)
                4 -> {
                    enforcesSecureChat =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("enforcesSecureChat", "enforcesSecureChat", reader)
                    // 0x10 is bit 4; clearing it from -1 gives 0xffffffef, which is -17 as an Int.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> favicon = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Every defaulted parameter was read, so the primary constructor can be called directly.
        if (mask0 == 0xffffffef.toInt()) {
            return JavaServerStatus(
                description = description ?: throw Util.missingProperty("description", "description", reader),
                players = players ?: throw Util.missingProperty("players", "players", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                ping = ping,
                enforcesSecureChat = enforcesSecureChat,
                favicon = favicon,
            )
        } else {
            // Worked case: with no "enforcesSecureChat" key, mask0 stays -1, so this branch passes
            // -1 as the mask and the placeholder false is replaced by the default.
            return (
                constructorRef
                    ?: JavaServerStatus::class.java.getDeclaredConstructor(
                        TextComponent::class.java,
                        Players::class.java,
                        Version::class.java,
                        Long::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            ).newInstance(
                description ?: throw Util.missingProperty("description", "description", reader),
                players ?: throw Util.missingProperty("players", "players", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                ping,
                enforcesSecureChat,
                favicon,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: JavaServerStatus?,
    ) {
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
        writer.name("ping")
        nullableLongAdapter.toJson(writer, value_.ping)
        writer.name("enforcesSecureChat")
        booleanAdapter.toJson(writer, value_.enforcesSecureChat)
        writer.name("favicon")
        nullableStringAdapter.toJson(writer, value_.favicon)
        writer.endObject()
    }
}
