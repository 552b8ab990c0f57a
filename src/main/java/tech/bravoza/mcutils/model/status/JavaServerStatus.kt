/*
 * Status reply holding the inherited description, players, version and ping, plus a defaulted
 * secure-chat flag and nullable favicon.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JavaServerStatus(
    override val description: Description,
    override val players: Players,
    override val version: Version,
    override val ping: Long,
    val enforcesSecureChat: Boolean = false,
    val favicon: String?,
) : ServerStatus()
