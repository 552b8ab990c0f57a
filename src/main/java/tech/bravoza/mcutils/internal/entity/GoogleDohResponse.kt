/*
 * Decodes a response whose "Answer" array, when absent, becomes null.
 */
package tech.bravoza.mcutils.internal.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GoogleDohResponse(
    @SerialName("Answer") val answer: List<DohAnswer>? = null,
)
