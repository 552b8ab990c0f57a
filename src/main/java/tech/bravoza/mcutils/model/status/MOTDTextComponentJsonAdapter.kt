package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import tech.bravoza.mcutils.util.Color

public class MOTDTextComponentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MOTDTextComponent>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson; moving a name would route its value into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "color", "bold", "italic",
        "underlined", "strikethrough", "obfuscated", "extra")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    private val nullableColorAdapter: JsonAdapter<Color?> = moshi.adapter(Color::class.java,
        emptySet(), "color")

    /**
     * One adapter serves all five style flags, and a null result for any of them ends parsing with
     * an error instead of keeping the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "bold")

    /**
     * Each element of extra is itself a component, so nested children are parsed recursively by
     * this same component type; a JSON null leaves extra null.
     */
    private val nullableListOfMOTDTextComponentAdapter: JsonAdapter<List<MOTDTextComponent>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MOTDTextComponent::class.java),
            emptySet(), "extra")

    @Volatile
    private var constructorRef: Constructor<MOTDTextComponent>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MOTDTextComponent").append(')')
    }

    public override fun fromJson(reader: JsonReader): MOTDTextComponent {
        var text: String? = null
        var color: Color? = null
        var bold = false
        var italic = false
        var underlined = false
        var strikethrough = false
        var obfuscated = false
        var extra: List<MOTDTextComponent>? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // text is the only key without a default: a JSON null throws here, and absence is
                // caught after the loop.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                    "text", reader)
                1 -> {
                    color = nullableColorAdapter.fromJson(reader)
                    // The bit is cleared even when color is null, so an explicit null replaces the
                    // default.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    bold = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bold",
                        "bold", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    italic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("italic",
                        "italic", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    underlined = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("underlined",
                        "underlined", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    strikethrough = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strikethrough"
                        , "strikethrough", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    obfuscated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("obfuscated",
                        "obfuscated", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    extra = nullableListOfMOTDTextComponentAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff01 is -1 with bits 1 to 7 cleared, meaning all seven defaulted keys appeared.
        // For example, JSON with only text and bold gives -1 with just bit 2 cleared (0xfffffffb),
        // which fails this test.
        if (mask0 == 0xffffff01.toInt()) {
            // Every defaulted parameter was present, so the primary constructor suffices.
            return MOTDTextComponent(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                color = color,
                bold = bold,
                italic = italic,
                underlined = underlined,
                strikethrough = strikethrough,
                obfuscated = obfuscated,
                extra = extra,
            )
        } else {
            // Missing parameters fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<MOTDTextComponent> = this.constructorRef
                ?: MOTDTextComponent::class.java.getDeclaredConstructor(
                    String::class.java,
                    Color::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Each bit still set tells this constructor to ignore the placeholder in that position
            // and use the declared default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                text ?: throw Util.missingProperty("text", "text", reader),
                color,
                bold,
                italic,
                underlined,
                strikethrough,
                obfuscated,
                extra,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: MOTDTextComponent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written whatever its value, so nothing depends on defaults when the output
        // is read back.
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("color")
        nullableColorAdapter.toJson(writer, value_.color)
        writer.name("bold")
        booleanAdapter.toJson(writer, value_.bold)
        writer.name("italic")
        booleanAdapter.toJson(writer, value_.italic)
        writer.name("underlined")
        booleanAdapter.toJson(writer, value_.underlined)
        writer.name("strikethrough")
        booleanAdapter.toJson(writer, value_.strikethrough)
        writer.name("obfuscated")
        booleanAdapter.toJson(writer, value_.obfuscated)
        writer.name("extra")
        nullableListOfMOTDTextComponentAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }
}
