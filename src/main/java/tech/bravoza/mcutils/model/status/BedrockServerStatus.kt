/*
 * Holds a Bedrock server's status, adding level name, game mode and a unique ID to the four
 * ServerStatus properties it overrides.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BedrockServerStatus(
    override val description: Description,
    override val players: Players,
    override val version: Version,
    override val ping: Long,
    val levelName: String,
    val gameMode: GameMode,
    val serverUniqueID: String
) : ServerStatus()
