package tech.bravoza.mcutils.internal.entity

import kotlinx.serialization.Serializable

/**
 * Metadata defaults to null, so input without that field still decodes.
 */
@Serializable
internal data class Texture(
    val url: String,
    val metadata: Metadata? = null,
)
