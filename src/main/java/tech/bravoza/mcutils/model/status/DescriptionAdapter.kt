/*
 * Reads a description that arrives either as a string, which is parsed with sectionFormatToObject,
 * or as an object, which is converted with objectToSectionFormat, so both Description fields are
 * always filled; writing always throws.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import tech.bravoza.mcutils.util.MOTDParser

class DescriptionAdapter(
  private val motdAdapter: JsonAdapter<MOTDTextComponent>,
) : JsonAdapter<Description>() {
  override fun fromJson(reader: JsonReader): Description? =
    when (reader.peek()) {
      JsonReader.Token.STRING -> {
        val string = reader.nextString()
        Description(
          text = string,
          obj = MOTDParser.sectionFormatToObject(string),
        )
      }

      JsonReader.Token.BEGIN_OBJECT -> {
        // Falls back to an empty component if the wrapped adapter yields null.
        val motd = motdAdapter.fromJson(reader) ?: MOTDTextComponent(text = "")
        val text = MOTDParser.objectToSectionFormat(motd)
        Description(
          text = text,
          obj = motd,
        )
      }

      else -> {
        // Any other token, such as null, a number or an array, is consumed and yields an empty
        // description instead of an error.
        reader.skipValue()
        Description(text = "", obj = MOTDTextComponent(text = ""))
      }
    }

  override fun toJson(
    writer: JsonWriter,
    value: Description?,
  ) {
    throw NotImplementedError()
  }
}
