// Stand-in for the Mojang profile service (the name lookup and the session server), which can't be
// reached here. It serves both paths on one port, for the players listed in stubs/players.json.
package stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64

private const val NAME_PATH = "/users/profiles/minecraft/"
private const val PROFILE_PATH = "/session/minecraft/profile/"

class MojangStub(port: Int = 0, dataFile: File = File("stubs/players.json")) : AutoCloseable {
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private val players = json.fromJson(dataFile.readText()) as List<Map<String, Any>>

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
        start()
    }

    /** The base URL for both mcutils.mojang.api and mcutils.mojang.session. */
    val url: String get() = "http://localhost:${server.address.port}"

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val (status, body) = when {
            path.startsWith(NAME_PATH) -> {
                val name = path.removePrefix(NAME_PATH)
                players.find { name.equals(it["name"] as String, ignoreCase = true) }
                    ?.let { 200 to mapOf("id" to it["id"], "name" to it["name"]) }
                    ?: notFound(path, "Couldn't find any profile with name $name")
            }
            path.startsWith(PROFILE_PATH) -> {
                val uuid = path.removePrefix(PROFILE_PATH).replace("-", "").lowercase()
                players.find { it["id"] == uuid }?.let { 200 to profile(it) }
                    ?: notFound(path, "Not a valid UUID or no profile: $uuid")
            }
            else -> notFound(path, "Not found")
        }
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun notFound(path: String, message: String) = 404 to mapOf("path" to path, "errorMessage" to message)

    private fun profile(player: Map<String, Any>): Map<String, Any?> {
        val skin = mutableMapOf<String, Any>("url" to player.getValue("skin"))
        if (player["model"] == "slim") skin["metadata"] = mapOf("model" to "slim")
        val textures = mutableMapOf<String, Any>("SKIN" to skin)
        player["cape"]?.let { textures["CAPE"] = mapOf("url" to it) }
        val decoded = mapOf(
            "timestamp" to System.currentTimeMillis(),
            "profileId" to player["id"],
            "profileName" to player["name"],
            "textures" to textures,
        )
        val value = Base64.getEncoder().encodeToString(json.toJson(decoded).toByteArray())
        // The request's query string is never read, so asking with ?unsigned=false still gets a
        // textures property with no signature here, unlike the real session server, which then
        // adds a signature field to that property.
        val profile = mutableMapOf(
            "id" to player["id"],
            "name" to player["name"],
            "properties" to listOf(mapOf("name" to "textures", "value" to value)),
        )
        if (player["legacy"] == true) profile["legacy"] = true
        return profile
    }

    override fun close() = server.stop(0)
}
