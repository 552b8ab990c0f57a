/*
 * Declares two Retrofit suspend lookups, username to a nullable UUID profile and UUID to a full
 * profile, so a name must be resolved before getProfile.
 */
package tech.bravoza.mcutils.modules.player

import retrofit2.http.GET
import retrofit2.http.Path

import tech.bravoza.mcutils.model.player.PlayerProfile
import tech.bravoza.mcutils.model.player.PlayerUUIDProfile

interface PlayerService {
    @GET("/users/profiles/minecraft/{username}")
    suspend fun getUUID(
        @Path("username") username: String,
    ): PlayerUUIDProfile?

    @GET("/session/minecraft/profile/{uuid}")
    suspend fun getProfile(
        @Path("uuid") uuid: String,
    ): PlayerProfile
}
