package tech.bravoza.mcutils.internal.impl

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.create

import tech.bravoza.mcutils.model.player.PlayerProfile
import tech.bravoza.mcutils.model.player.PlayerProfileAdapter
import tech.bravoza.mcutils.modules.player.PlayerService

/**
 * The name lookup and the profile live on two hosts; the system properties mcutils.mojang.api and
 * mcutils.mojang.session replace their base URLs.
 */
internal class PlayerInfoImpl {
    private val moshi = Moshi.Builder()
        .add(PlayerProfileAdapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    private val apiService = service(System.getProperty("mcutils.mojang.api", "https://api.mojang.com"))
    private val sessionService =
        service(System.getProperty("mcutils.mojang.session", "https://sessionserver.mojang.com"))

    private fun service(baseUrl: String): PlayerService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create()

    /**
     * An unknown name fails: the service answers it with an error status.
     */
    suspend fun getUuid(playerName: String): String {
        return apiService.getUUID(playerName)!!.id
    }

    /**
     * A UUID, with or without dashes, is looked up as it is; anything else is taken as a name.
     */
    suspend fun getProfile(player: String): PlayerProfile {
        val uuid = if (player.replace("-", "").matches(UUID_HEX)) player else getUuid(player)
        return sessionService.getProfile(uuid)
    }

    private companion object {
        val UUID_HEX = Regex("[0-9a-fA-F]{32}")
    }
}
