/*
 * Tests RconConnection against an RconStub that accepts only the password "secret" and answers
 * each command with "Received command: " plus the command. JUnit makes a new test instance for
 * each method, so each test gets its own stub on a free port, and that stub is closed after the
 * test.
 */
package tech.bravoza.mcutils.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import stubs.RconStub

class RconConnectionTest {
    private val server = RconStub("secret")

    @AfterEach
    fun stopServer() = server.close()

    @Test
    fun `connect, execute two commands, close`() = runBlocking {
        val rcon = RconConnection.connect("localhost", server.port, "secret")
        // Both commands share one login, because RconStub keeps the login for the whole
        // connection.
        assertEquals("Received command: list", rcon.execute("list"))
        assertEquals("Received command: time set day", rcon.execute("time set day"))
        rcon.close()
    }

    @Test
    fun `a wrong password makes connect fail`() {
        // RconStub answers a wrong password with id -1. readRconPacket turns that into an
        // IllegalStateException whose message says authentication failed.
        val error = assertThrows<IllegalStateException> {
            runBlocking { RconConnection.connect("localhost", server.port, "wrong") }
        }
        assertTrue("authentication failed" in error.message!!)
    }

    @Test
    fun `execute after close fails`() {
        val rcon = runBlocking { RconConnection.connect("localhost", server.port, "secret") }
        rcon.close()
        assertThrows<Exception> { runBlocking { rcon.execute("list") } }
    }

    @Test
    fun `concurrent commands each get their own reply`() = runBlocking {
        val rcon = RconConnection.connect("localhost", server.port, "secret")
        // Twenty commands run at once on one connection. Each reply must match its own number, so
        // replies must not cross between callers.
        val replies = (1..20).map { i -> async(Dispatchers.Default) { i to rcon.execute("say $i") } }.awaitAll()
        replies.forEach { (i, reply) -> assertEquals("Received command: say $i", reply) }
        rcon.close()
    }

    @Test
    fun `Java callers get blocking variants`() {
        // use closes the connection even when the assertion fails.
        RconConnection.connectBlocking("localhost", server.port, "secret").use {
            assertEquals("Received command: list", it.executeBlocking("list"))
        }
    }
}
