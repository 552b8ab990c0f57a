/*
 * Holds one RCON packet's numeric type and its text payload.
 */
package tech.bravoza.mcutils.internal.impl

internal data class RconPacket(val type: Int, val payload: String)
