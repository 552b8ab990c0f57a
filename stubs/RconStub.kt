// Stand-in for a Minecraft server's RCON port; no game runs here. It checks the password at login and
// answers each command after a good login with a text that names the command it received.
package stubs

import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

class RconStub(private val password: String, port: Int = 0) : AutoCloseable {
    private val server = ServerSocket(port, 50, InetAddress.getLoopbackAddress())

    val port: Int get() = server.localPort

    init {
        thread(isDaemon = true) {
            while (true) {
                val client = try { server.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) { serve(client) }
            }
        }
    }

    private fun serve(client: Socket) = client.use {
        val input = DataInputStream(it.getInputStream())
        val output = it.getOutputStream()
        var loggedIn = false
        while (true) {
            val body = try {
                ByteArray(Integer.reverseBytes(input.readInt())).also(input::readFully)
            } catch (e: IOException) {
                return
            }
            val header = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN)
            val id = header.int
            val type = header.int
            val payload = String(body, 8, body.size - 10, Charsets.UTF_8)
            when {
                type == 3 -> {
                    loggedIn = payload == password
                    send(output, if (loggedIn) id else -1, 2, "")
                }
                type == 2 && loggedIn -> send(output, id, 0, "Received command: $payload")
            }
        }
    }

    /**
     * Each reply goes out as one packet, however long it is; a Minecraft server splits a reply
     * longer than 4096 bytes over several packets.
     */
    private fun send(output: OutputStream, id: Int, type: Int, payload: String) {
        val bytes = payload.toByteArray(Charsets.UTF_8)
        val packet = ByteBuffer.allocate(bytes.size + 14).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(bytes.size + 10).putInt(id).putInt(type).put(bytes).putShort(0)
        output.write(packet.array())
        output.flush()
    }

    override fun close() = server.close()
}
