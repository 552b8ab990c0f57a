/*
 * Pairs a description's text form with its MOTDTextComponent object form.
 */
package tech.bravoza.mcutils.model.status

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Description(
  val text: String,
  val obj: MOTDTextComponent,
)
