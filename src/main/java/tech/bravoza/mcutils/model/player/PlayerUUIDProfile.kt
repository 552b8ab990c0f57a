package tech.bravoza.mcutils.model.player

/**
 * The name lookup's answer: the UUID without dashes and the name as it is registered.
 */
data class PlayerUUIDProfile(
    val id: String,
    val name: String,
)
