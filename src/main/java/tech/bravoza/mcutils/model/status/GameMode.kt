/*
 * The four game modes plus UNKNOWN, the type of BedrockServerStatus.gameMode.
 */
package tech.bravoza.mcutils.model.status

enum class GameMode {
  SURVIVAL,
  CREATIVE,
  ADVENTURE,
  SPECTATOR,
  UNKNOWN,
}
