package tech.bravoza.mcutils.model.player

import com.squareup.moshi.JsonClass

/**
 * The JSON behind the Base64 "textures" property, keyed by texture type ("SKIN", "CAPE").
 */
@JsonClass(generateAdapter = true)
data class DecodedTextures(
    val timestamp: Long,
    val profileId: String,
    val profileName: String,
    val textures: Map<String, Texture>,
)
