/*
 * Reads and writes RawPlayerProfile as JSON with properties id, name, legacy and properties.
 * Reading collects values into locals and tracks in an Int mask whether legacy was seen. When
 * legacy was seen, the primary constructor is called directly. Otherwise Kotlin's default-argument
 * constructor is found by reflection, cached, and passed the mask so legacy takes its declared
 * default. id, name and properties are required, and an explicit JSON null for any property,
 * legacy included, is an error.
 */
package tech.bravoza.mcutils.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RawPlayerProfileJsonAdapter(moshi: Moshi) : JsonAdapter<RawPlayerProfile>() {
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "legacy")

    private val listOfPropertyAdapter: JsonAdapter<List<RawPlayerProfile.Property>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RawPlayerProfile.Property::class.java),
        emptySet(),
        "properties",
    )

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "legacy", "properties")

    @Volatile
    private var constructorRef: Constructor<RawPlayerProfile>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RawPlayerProfile").append(')')
    }

    public override fun fromJson(reader: JsonReader): RawPlayerProfile {
        var id: String? = null
        var name: String? = null
        var legacy: Boolean = false
        var properties: List<RawPlayerProfile.Property>? = null
        // Each set bit marks a constructor parameter that should take its default; -1 starts with
        // all bits set, and only bit 2 (value 4), for legacy, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> {
                    legacy = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("legacy", "legacy", reader)
                    // -5 is -1 with bit 2 cleared, recording that legacy came from the JSON.
                    mask0 = mask0 and -5
                }

                3 -> properties = listOfPropertyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("properties", "properties", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input with legacy present leaves mask0 at -5 and takes this branch; input
        // without it keeps -1 and goes to the reflective branch, where the false placeholder for
        // legacy is replaced by the declared default.
        return if (mask0 == -5) {
            RawPlayerProfile(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                legacy = legacy,
                properties = properties ?: throw Util.missingProperty("properties", "properties", reader),
            )
        } else {
            // The parameter list is the four properties followed by the Int mask and a marker
            // type, matching how Kotlin shapes the constructor that fills in defaults.
            val localConstructor: Constructor<RawPlayerProfile> = this.constructorRef
                ?: RawPlayerProfile::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                legacy,
                properties ?: throw Util.missingProperty("properties", "properties", reader),
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RawPlayerProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("legacy")
        booleanAdapter.toJson(writer, value_.legacy)
        writer.name("properties")
        listOfPropertyAdapter.toJson(writer, value_.properties)
        writer.endObject()
    }
}
