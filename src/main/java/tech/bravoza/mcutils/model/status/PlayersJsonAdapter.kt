/*
 * Reads and writes Players as a JSON object with the keys max, online and sample. One Int adapter
 * handles both counts, and a list adapter handles the Sample elements. fromJson accepts the keys
 * in any order, skips unknown names and requires all three. toJson writes the three keys in a
 * fixed order and rejects a null Players.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PlayersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Players>() {
    private val options: JsonReader.Options = JsonReader.Options.of("max", "online", "sample")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "max")

    private val listOfSampleAdapter: JsonAdapter<List<Sample>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Sample::class.java), emptySet(),
            "sample")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Players").
                append(')')
    }

    public override fun fromJson(reader: JsonReader): Players {
        var max: Int? = null
        var online: Int? = null
        var sample: List<Sample>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // No field has a default, so a JSON null throws here at once, while a key that
                // never appears is reported only after the whole object is read.
                0 -> max = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max", reader)
                1 -> online = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online", "online",
                    reader)
                2 -> sample = listOfSampleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sample",
                    "sample", reader)
            }
        }
        reader.endObject()
        // The checks run in parameter order, so when several keys are missing the error names max
        // first, then online, then sample.
        return Players(
            max = max ?: throw Util.missingProperty("max", "max", reader),
            online = online ?: throw Util.missingProperty("online", "online", reader),
            sample = sample ?: throw Util.missingProperty("sample", "sample", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Players?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("max")
        intAdapter.toJson(writer, value_.max)
        writer.name("online")
        intAdapter.toJson(writer, value_.online)
        writer.name("sample")
        listOfSampleAdapter.toJson(writer, value_.sample)
        writer.endObject()
    }
}
