// Starts both stand-ins for the README's example: args are the Mojang stand-in's port, the RCON
// stand-in's port and its password.
package stubs

fun main(args: Array<String>) {
    val mojang = MojangStub(args[0].toInt())
    val rcon = RconStub(args[2], args[1].toInt())
    println("Mojang stand-in at ${mojang.url}, RCON stand-in on port ${rcon.port}")
    Thread.currentThread().join()
}
