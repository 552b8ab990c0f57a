package tech.bravoza.mcutils.internal.impl

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.readPacket
import io.ktor.utils.io.writePacket
import kotlinx.io.Buffer
import kotlinx.io.Sink
import kotlinx.io.readIntLe
import kotlinx.io.readString
import kotlinx.io.writeIntLe

/**
 * Every packet is a little-endian length of the rest, then the request id, the type, the payload
 * and two zero bytes. The length counts id, type and the two zero bytes: 10 besides the payload.
 */
private const val PACKET_OVERHEAD = 10

internal suspend fun sendRconPacket(output: ByteWriteChannel, id: Int, type: Int, payload: Sink.() -> Unit) {
    val body = Buffer().apply(payload)
    val packet = Buffer().apply {
        writeIntLe(body.size.toInt() + PACKET_OVERHEAD)
        writeIntLe(id)
        writeIntLe(type)
        write(body, body.size)
        writeShort(0)
    }
    output.writePacket(packet)
    output.flush()
}

/**
 * A login the server refuses is answered with the id -1.
 */
internal suspend fun readRconPacket(input: ByteReadChannel, id: Int, type: Int): RconPacket {
    val length = input.readPacket(4).readIntLe()
    val body = input.readPacket(length)
    val replyId = body.readIntLe()
    val replyType = body.readIntLe()
    val payload = body.readString((length - PACKET_OVERHEAD).toLong())
    if (replyId == -1) error("RCON authentication failed")
    check(replyId == id && replyType == type) {
        "Unexpected RCON packet: id $replyId, type $replyType (expected id $id, type $type)"
    }
    return RconPacket(replyType, payload)
}

internal suspend fun readRconResponse(input: ByteReadChannel, id: Int, type: Int): String =
    readRconPacket(input, id, type).payload
