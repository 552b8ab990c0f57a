/*
 * Tests MinecraftPlayer's UUID lookup and profile fetch against one MojangStub that runs for the
 * whole class. Both mcutils.mojang properties point at the stub's single URL, so name lookups and
 * profile fetches both reach it. The expected UUIDs, names, texture hashes and flags must match
 * the entries the stub reads from stubs/players.json.
 */
package tech.bravoza.mcutils.api

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import stubs.MojangStub
import tech.bravoza.mcutils.model.player.SkinModel

class MinecraftPlayerTest {
    companion object {
        private lateinit var mojang: MojangStub

        // MinecraftPlayer reads the two properties once, on its first call.
        @JvmStatic
        @BeforeAll
        fun startStandIn() {
            // Port 0 lets the system pick a free port, and url reports the port it chose.
            mojang = MojangStub()
            System.setProperty("mcutils.mojang.api", mojang.url)
            System.setProperty("mcutils.mojang.session", mojang.url)
        }

        @JvmStatic
        @AfterAll
        fun stopStandIn() = mojang.close()
    }

    @Test
    fun `getUuid finds a name in another case`() = runBlocking {
        // The name is given in lowercase, and MojangStub matches names ignoring case.
        assertEquals("5f8eb73b25be4c5aa50fd27d65e30ca0", MinecraftPlayer.getUuid("slimwithcape"))
    }

    @Test
    fun `getUuid of an unknown name fails`() {
        // MojangStub answers an unknown name with status 404, and any exception passes.
        assertThrows<Exception> { runBlocking { MinecraftPlayer.getUuid("NoSuchPlayer") } }
    }

    @Test
    fun `getProfile by name gives skin, cape and slim model`() = runBlocking {
        // This is not 32 hex digits, so getProfile first looks up the UUID by name.
        val profile = MinecraftPlayer.getProfile("SlimWithCape")
        assertEquals("SlimWithCape", profile.name)
        // Only the final path segment is compared, so the URL's host may differ.
        assertTrue(profile.skinURL!!.endsWith("/3b60a1f6d562f52aaebbf1434f1de147933a3affe0e764fa49ea057536623cd3"))
        assertTrue(profile.capeURL!!.endsWith("/2340c0e03dd24a11b15a8b33c2a7e9e32abb2051b2481d0ba7defd635ca7a933"))
        assertEquals(SkinModel.SLIM, profile.skinModel)
        assertFalse(profile.legacy)
    }

    @Test
    fun `getProfile by dashed UUID of a player without cape`() = runBlocking {
        // Without its dashes this is 32 hex digits, so it goes straight to the profile lookup.
        val profile = MinecraftPlayer.getProfile("d1a9e2c0-b7f8-4e36-a1c5-f3b2e8d40a71")
        assertEquals("ClassicNoCape", profile.name)
        assertNull(profile.capeURL)
        assertEquals(SkinModel.CLASSIC, profile.skinModel)
    }

    @Test
    fun `getProfile reads the legacy flag`() = runBlocking {
        // MojangStub sends legacy only when it is true, so an absent field must read as false.
        assertTrue(MinecraftPlayer.getProfile("OldTimer").legacy)
    }

    @Test
    fun `Java callers get blocking and async variants`() {
        assertEquals("0c7e4f2a9b13452d8e6f1a3c5b7d9e21", MinecraftPlayer.getUuidBlocking("OldTimer"))
        assertEquals("ClassicNoCape", MinecraftPlayer.getProfileAsync("ClassicNoCape").get().name)
    }
}
