/*
 * Decodes one answer entry, where a missing "TTL" key leaves ttl null.
 */
package tech.bravoza.mcutils.internal.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DohAnswer(
    val data: String,
    @SerialName("TTL") val ttl: Int? = null,
)
