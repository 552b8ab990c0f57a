/*
 * Describes one styled text piece, with formatting flags defaulting to false, color defaulting to
 * named white, and nested child pieces held in extra.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonClass
import tech.bravoza.mcutils.util.Color

@JsonClass(generateAdapter = true)
data class MOTDTextComponent(
    val text: String,
    val color: Color? = Color.Named.WHITE,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val underlined: Boolean = false,
    val strikethrough: Boolean = false,
    val obfuscated: Boolean = false,
    val extra: List<MOTDTextComponent>? = emptyList(),
)
