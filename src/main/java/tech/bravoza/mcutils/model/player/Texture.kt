/*
 * Holds a texture URL and optional metadata, which is null when absent from the JSON that Moshi's
 * generated adapter reads.
 */
package tech.bravoza.mcutils.model.player

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Texture(
    val url: String,
    val metadata: Metadata? = null,
)
