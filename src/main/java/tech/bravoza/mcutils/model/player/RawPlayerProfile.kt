/*
 * Holds a player profile as read from JSON, with properties as name and value pairs; legacy is
 * false when absent.
 */
package tech.bravoza.mcutils.model.player

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RawPlayerProfile(
    val id: String,
    val name: String,
    val legacy: Boolean = false,
    val properties: List<Property>,
) {
    @JsonClass(generateAdapter = true)
    internal data class Property(
        val name: String,
        val value: String,
    )
}
