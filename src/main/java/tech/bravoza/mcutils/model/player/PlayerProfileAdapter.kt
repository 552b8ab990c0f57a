/*
 * Turns a RawPlayerProfile into a PlayerProfile by Base64-decoding its textures property to UTF-8
 * JSON, parsing that as DecodedTextures, and taking the skin and cape URLs and the skin model from
 * it.
 */
package tech.bravoza.mcutils.model.player

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import okio.ByteString.Companion.decodeBase64

internal class PlayerProfileAdapter {
    private val moshi = Moshi.Builder().build()

    @FromJson
    fun fromJson(raw: RawPlayerProfile): PlayerProfile {
        // The non-null assertion throws when no property is named textures or its value is not
        // valid Base64, since decodeBase64 returns null then.
        val jsonStr = raw.properties
            .find { it.name == "textures" }
            ?.value
            ?.decodeBase64()
            ?.toByteArray()!!
            .toString(Charsets.UTF_8)

        val decoded = moshi.adapter(DecodedTextures::class.java).fromJson(jsonStr)

        val skin = decoded?.textures?.get("SKIN")
        return PlayerProfile(
            id = raw.id,
            name = raw.name,
            legacy = raw.legacy,
            skinURL = skin?.url,
            capeURL = decoded?.textures?.get("CAPE")?.url,
            skinModel = SkinModel.from(skin?.metadata?.model),
        )
    }
}
