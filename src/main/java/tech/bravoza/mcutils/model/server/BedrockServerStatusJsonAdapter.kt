/*
 * Converts between BedrockServerStatus and a JSON object with seven fields, all required and none
 * nullable. fromJson reads keys in any order into local nullable holders, ignores unknown keys and
 * throws at once on an explicit null. After the object closes, it builds the status and throws for
 * the first absent field in constructor order. toJson writes the seven fields in the fixed order
 * of the options table. Nested description, players, version and gameMode values go to the
 * adapters Moshi supplies for those types, and one String adapter serves both levelName and
 * serverUniqueID.
 */
package tech.bravoza.mcutils.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BedrockServerStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BedrockServerStatus>() {
    /**
     * Each name's position is its branch number in fromJson, from 0 for "description" to 6 for
     * "serverUniqueID", so reordering this list requires renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "description",
            "players",
            "version",
            "ping",
            "levelName",
            "gameMode",
            "serverUniqueID",
        )
    private val textComponentAdapter: JsonAdapter<TextComponent> =
        moshi.adapter<TextComponent>(TextComponent::class.java, emptySet(), "description")
    private val playersAdapter: JsonAdapter<Players> =
        moshi.adapter<Players>(Players::class.java, emptySet(), "players")
    private val versionAdapter: JsonAdapter<Version> =
        moshi.adapter<Version>(Version::class.java, emptySet(), "version")
    /**
     * This adapter is looked up for the primitive long type, to match the non-null ping; a JSON
     * null is still caught by the check in fromJson.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "ping")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "levelName")
    private val gameModeAdapter: JsonAdapter<GameMode> =
        moshi.adapter<GameMode>(GameMode::class.java, emptySet(), "gameMode")

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("BedrockServerStatus").append(')')
        }

    override fun fromJson(reader: JsonReader): BedrockServerStatus {
        var description: TextComponent? = null
        var players: Players? = null
        var version: Version? = null
        var ping: Long? = null
        var levelName: String? = null
        var gameMode: GameMode? = null
        // An explicit null throws inside the loop, so any holder still null afterwards means its
        // key never appeared.
        var serverUniqueID: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not one of the seven, and both its name and value are skipped so
            // the reader stays on the next key. If a key repeats, the later value replaces the
            // earlier one.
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
                3 ->
                    ping =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ping", "ping", reader)
                4 ->
                    levelName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("levelName", "levelName", reader)
                5 ->
                    gameMode =
                        gameModeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gameMode", "gameMode", reader)
                6 ->
                    serverUniqueID =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("serverUniqueID", "serverUniqueID", reader)
            }
        }
        // The object is closed before the required-field checks, so a missing field is reported
        // only after the whole object is consumed. For example, an object lacking both ping and
        // gameMode fails on ping, the earlier constructor argument.
        reader.endObject()
        return BedrockServerStatus(
            description = description ?: throw Util.missingProperty("description", "description", reader),
            players = players ?: throw Util.missingProperty("players", "players", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            ping = ping ?: throw Util.missingProperty("ping", "ping", reader),
            levelName = levelName ?: throw Util.missingProperty("levelName", "levelName", reader),
            gameMode = gameMode ?: throw Util.missingProperty("gameMode", "gameMode", reader),
            serverUniqueID = serverUniqueID ?: throw Util.missingProperty("serverUniqueID", "serverUniqueID", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BedrockServerStatus?,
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
        longAdapter.toJson(writer, value_.ping)
        writer.name("levelName")
        stringAdapter.toJson(writer, value_.levelName)
        writer.name("gameMode")
        gameModeAdapter.toJson(writer, value_.gameMode)
        writer.name("serverUniqueID")
        stringAdapter.toJson(writer, value_.serverUniqueID)
        writer.endObject()
    }
}
