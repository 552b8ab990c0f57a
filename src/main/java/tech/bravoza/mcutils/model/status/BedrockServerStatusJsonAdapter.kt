/*
 * Converts BedrockServerStatus to and from a JSON object keyed by its seven property names. Moshi
 * supplies one adapter per field type when the adapter is built. fromJson matches each key against
 * options by index and stores its value in a nullable local, building the status only after
 * endObject, so every key must appear. toJson writes the same keys in the same order through the
 * same adapters.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BedrockServerStatusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BedrockServerStatus>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * in fromJson; for example "ping" is 3.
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

  private val descriptionAdapter: JsonAdapter<Description> =
    moshi.adapter(
      Description::class.java,
      emptySet(),
      "description",
    )

  private val playersAdapter: JsonAdapter<Players> =
    moshi.adapter(
      Players::class.java,
      emptySet(),
      "players",
    )

  private val versionAdapter: JsonAdapter<Version> =
    moshi.adapter(
      Version::class.java,
      emptySet(),
      "version",
    )

  // Long::class.java is the primitive long class
  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter(
      Long::class.java,
      emptySet(),
      "ping",
    )

  /**
   * Shared by levelName and serverUniqueID, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "levelName",
    )

  private val gameModeAdapter: JsonAdapter<GameMode> =
    moshi.adapter(
      GameMode::class.java,
      emptySet(),
      "gameMode",
    )

  /**
   * The capacity 41 is the exact length: 21 characters of "GeneratedJsonAdapter(", 19 of
   * "BedrockServerStatus" and one for the closing parenthesis.
   */
  override fun toString(): String =
    buildString(41) {
      append("GeneratedJsonAdapter(").append("BedrockServerStatus").append(')')
    }

  override fun fromJson(reader: JsonReader): BedrockServerStatus {
    var description: Description? = null
    var players: Players? = null
    var version: Version? = null
    var ping: Long? = null
    var levelName: String? = null
    var gameMode: GameMode? = null
    var serverUniqueID: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins; an explicit JSON
      // null for any field throws unexpectedNull instead of being stored.
      when (reader.selectName(options)) {
        0 -> description = descriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
        1 -> players = playersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("players", "players", reader)
        2 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
        3 -> ping = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ping", "ping", reader)
        4 -> levelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("levelName", "levelName", reader)
        5 -> gameMode = gameModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameMode", "gameMode", reader)
        6 -> serverUniqueID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serverUniqueID", "serverUniqueID", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Calling skipName alone would leave the value unread, and the next selectName would
          // land on a value instead of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, which throws missingProperty here
    // instead of building a partial status.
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

  /**
   * Writes keys in the same order as options, each value through the adapter that reads it.
   */
  override fun toJson(
    writer: JsonWriter,
    value_: BedrockServerStatus?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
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
