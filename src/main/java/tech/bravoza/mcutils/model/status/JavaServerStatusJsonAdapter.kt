/*
 * Converts JavaServerStatus to and from JSON objects with Moshi. Each property goes through its
 * own sub-adapter, which is fetched once from the supplied Moshi instance. Reading matches the
 * object's names against a fixed options table and stores the values in locals. It then builds the
 * result with either the plain constructor or a reflective constructor that applies defaults,
 * depending on whether enforcesSecureChat appeared. Writing emits all six properties in a fixed
 * order.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JavaServerStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JavaServerStatus>() {
    /**
     * The order of these names fixes the indices that selectName returns, and the when branches in
     * fromJson match those indices, so reordering the names means renumbering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("description", "players", "version", "ping", "enforcesSecureChat", "favicon")

    private val descriptionAdapter: JsonAdapter<Description> =
        moshi.adapter(Description::class.java, emptySet(), "description")

    private val playersAdapter: JsonAdapter<Players> =
        moshi.adapter(Players::class.java, emptySet(), "players")

    private val versionAdapter: JsonAdapter<Version> =
        moshi.adapter(Version::class.java, emptySet(), "version")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "ping")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enforcesSecureChat")

    /**
     * favicon is the only property whose read result is stored without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "favicon")

    /**
     * fromJson's fallback branch fills this on first use and reuses it afterwards; it is volatile
     * so other threads see a stored reference.
     */
    @Volatile private var constructorRef: Constructor<JavaServerStatus>? = null

    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("JavaServerStatus").append(')').toString()
    }

    /**
     * Required properties start as null so that a missing one can be detected after the loop, and
     * a repeated name overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): JavaServerStatus {
        var description: Description? = null
        var players: Players? = null
        var version: Version? = null
        var ping: Long? = null
        var enforcesSecureChat = false
        var favicon: String? = null
        // Bit mask of the parameters still to be defaulted: every bit starts set, and only bit 4
        // (0x10, the fifth parameter, enforcesSecureChat) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once, which is separate from the
                    // missing-property error raised after the loop.
                    description =
                        descriptionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                }
                1 ->
                    players =
                        playersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("players", "players", reader)
                2 ->
                    version =
                        versionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                3 ->
                    ping =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ping", "ping", reader)
                4 -> {
                    enforcesSecureChat =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "enforcesSecureChat",
                                "enforcesSecureChat",
                                reader,
                            )
                    // Marks enforcesSecureChat as supplied: -1 with 0x10 cleared gives 0xffffffef.
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> favicon = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // This value means enforcesSecureChat was read, so every argument is known and the direct
        // constructor is used; JSON without that name leaves mask0 at -1 and takes the else
        // branch.
        if (mask0 == 0xffffffef.toInt()) {
            return JavaServerStatus(
                description = description ?: throw Util.missingProperty("description", "description", reader),
                players = players ?: throw Util.missingProperty("players", "players", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                ping = ping ?: throw Util.missingProperty("ping", "ping", reader),
                enforcesSecureChat = enforcesSecureChat,
                favicon = favicon,
            )
        } else {
            // Looks up the constructor variant that takes an extra int mask and a marker, through
            // which Kotlin substitutes the declared default false when bit 4 is set.
            val localConstructor: Constructor<JavaServerStatus> =
                this.constructorRef
                    ?: JavaServerStatus::class.java
                        .getDeclaredConstructor(
                            Description::class.java,
                            Players::class.java,
                            Version::class.java,
                            Long::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            // Required properties are still checked for absence here; mask0 carries the default
            // request, and null fills the marker slot.
            return localConstructor.newInstance(
                description ?: throw Util.missingProperty("description", "description", reader),
                players ?: throw Util.missingProperty("players", "players", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                ping ?: throw Util.missingProperty("ping", "ping", reader),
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
        // Writes all six names in options order, and a null favicon is handed to the nullable
        // adapter unchanged.
        writer.beginObject()
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.name("players")
        playersAdapter.toJson(writer, value_.players)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.name("ping")
        longAdapter.toJson(writer, value_.ping)
        writer.name("enforcesSecureChat")
        booleanAdapter.toJson(writer, value_.enforcesSecureChat)
        writer.name("favicon")
        nullableStringAdapter.toJson(writer, value_.favicon)
        writer.endObject()
    }
}
