package tech.bravoza.mcutils.internal.entity

import kotlinx.serialization.Serializable

/**
 * The model field is optional, so an empty JSON object decodes here.
 */
@Serializable
data class Metadata(
    val model: String? = null,
)
