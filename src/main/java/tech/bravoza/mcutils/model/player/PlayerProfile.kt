package tech.bravoza.mcutils.model.player

/**
 * A player's profile: a URL stays null when the player has no such texture.
 */
data class PlayerProfile(
    val id: String,
    val name: String,
    val legacy: Boolean,
    val skinURL: String?,
    val capeURL: String?,
    val skinModel: SkinModel,
)
