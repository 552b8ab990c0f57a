/*
 * Converts Description to and from a JSON object with the keys "text" and "obj", both required and
 * non-null. fromJson stores each key's value in a nullable local chosen by its index in options,
 * skips unknown keys, and builds the Description after endObject. toJson writes both keys back in
 * that order.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DescriptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Description>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "obj")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "text",
    )

  private val motdTextComponentAdapter: JsonAdapter<MOTDTextComponent> =
    moshi.adapter(
      MOTDTextComponent::class.java,
      emptySet(),
      "obj",
    )

  /**
   * Capacity 33 is the exact length: 21 for "GeneratedJsonAdapter(", 11 for "Description" and one
   * for the parenthesis.
   */
  override fun toString(): String =
    buildString(33) {
      append("GeneratedJsonAdapter(").append("Description").append(')')
    }

  override fun fromJson(reader: JsonReader): Description {
    var text: String? = null
    var obj: MOTDTextComponent? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "text" and 1 is "obj", per options; a repeated key overwrites the earlier
      // value, and a JSON null throws.
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        1 -> obj = motdTextComponentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("obj", "obj", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty here.
    return Description(
      text = text ?: throw Util.missingProperty("text", "text", reader),
      obj = obj ?: throw Util.missingProperty("obj", "obj", reader),
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: Description?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("obj")
    motdTextComponentAdapter.toJson(writer, value_.obj)
    writer.endObject()
  }
}
