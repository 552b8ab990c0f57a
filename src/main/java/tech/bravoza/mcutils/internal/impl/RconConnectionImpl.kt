/*
 * Runs an RCON session over one socket: authenticate sends the password under id 0, then execute
 * sends each command with a fresh id and reads the response for that id.
 */
package tech.bravoza.mcutils.internal.impl

import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.io.writeString

internal class RconConnectionImpl(
    internal val connection: Socket
) {
    /**
     * Starts at 1 so command ids begin apart from the authentication id 0.
     */
    private val idCounter = AtomicInteger(1)
    private val mutex = Mutex()

    private val output = connection.openWriteChannel(autoFlush = false)
    private val input = connection.openReadChannel()

    suspend fun authenticate(password: String) {
        sendRconPacket(output, 0, 3) { writeString(password) }
        readRconPacket(input, 0, 2)
    }

    suspend fun execute(command: String): String {
        // Holding the lock keeps concurrent send-then-read pairs from interleaving on the shared
        // channels.
        return mutex.withLock {
            val roundId = idCounter.getAndIncrement()
            sendRconPacket(output, roundId, 2) { writeString(command) }
            readRconResponse(input, roundId, 0)
        }
    }
}
