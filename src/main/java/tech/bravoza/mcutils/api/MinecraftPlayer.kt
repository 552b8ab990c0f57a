package tech.bravoza.mcutils.api

import love.forte.plugin.suspendtrans.annotation.JvmAsync
import love.forte.plugin.suspendtrans.annotation.JvmBlocking

import tech.bravoza.mcutils.model.player.PlayerProfile
import tech.bravoza.mcutils.internal.impl.PlayerInfoImpl

// The blocking and async Java variants are generated from the annotations.
public object MinecraftPlayer {
    /**
     * Created on first use rather than when the object loads; the default lazy mode is
     * synchronized, so every caller shares one instance.
     */
    private val profileImpl by lazy { PlayerInfoImpl() }

    /**
     * Get player profile.
     *
     * @param player
     *
     * @return `PlayerProfile`
     */
    @JvmStatic
    @JvmAsync
    @JvmBlocking
    public suspend fun getProfile(player: String): PlayerProfile {
        return profileImpl.getProfile(player)
    }

    /**
     * Get player UUID by name.
     *
     * @param playerName
     *
     * @return `String` -> uuid
     */
    @JvmStatic
    @JvmAsync
    @JvmBlocking
    public suspend fun getUuid(playerName: String): String {
        // Uses the same shared instance as getProfile.
        return profileImpl.getUuid(playerName)
    }
}
