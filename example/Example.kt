// Usage: Example <player name> <RCON command>; the RCON server is read from the system properties
// mcutils.rcon.host (default localhost), mcutils.rcon.port (default 25575) and mcutils.rcon.password.
package example

import kotlinx.coroutines.runBlocking
import tech.bravoza.mcutils.api.MinecraftPlayer
import tech.bravoza.mcutils.api.RconConnection

fun main(args: Array<String>) = runBlocking {
    println("UUID: ${MinecraftPlayer.getUuid(args[0])}")
    println("Profile: ${MinecraftPlayer.getProfile(args[0])}")

    val rcon = RconConnection.connect(
        System.getProperty("mcutils.rcon.host", "localhost"),
        System.getProperty("mcutils.rcon.port", "25575").toInt(),
        System.getProperty("mcutils.rcon.password"),
    )
    println("RCON reply: ${rcon.execute(args[1])}")
    rcon.close()
}
