/*
 * Maximum and online player counts plus a required list of sample entries.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Players(
    val max: Int,
    val online: Int,
    val sample: List<Sample>,
)
