/*
 * Declares a Retrofit suspend search call; Retrofit leaves a null facets value out of the URL, and
 * always sends the other four parameters.
 */
package tech.bravoza.mcutils.modules.modrinth

import retrofit2.http.GET
import retrofit2.http.Query

import tech.bravoza.mcutils.model.modrinth.ModrinthSearchResponse

interface ModrinthService {
    @GET("/v2/search")
    suspend fun search(
        @Query("query") query: String,
        @Query("facets") facets: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("index") index: String,
    ): ModrinthSearchResponse
}
