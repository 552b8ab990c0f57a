/*
 * A Moshi-generated adapter reads an optional model field, which is null when absent.
 */
package tech.bravoza.mcutils.model.player

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
    val model: String? = null,
)
