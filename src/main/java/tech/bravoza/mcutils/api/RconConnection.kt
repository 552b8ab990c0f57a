package tech.bravoza.mcutils.api

import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.aSocket
import kotlinx.coroutines.Dispatchers
import love.forte.plugin.suspendtrans.annotation.JvmAsync
import love.forte.plugin.suspendtrans.annotation.JvmBlocking

import tech.bravoza.mcutils.internal.impl.RconConnectionImpl

// The blocking and async Java variants are generated from the annotations.
public class RconConnection internal constructor(private val impl: RconConnectionImpl) : AutoCloseable {

    public companion object {
        /**
         * Opens an RCON connection and logs in.
         *
         * @return `RconConnection` - An authenticated connection.
         */
        @JvmStatic
        @JvmAsync
        @JvmBlocking
        public suspend fun connect(host: String, port: Int, password: String): RconConnection {
            val impl = RconConnectionImpl(aSocket(SelectorManager(Dispatchers.IO)).tcp().connect(host, port))
            impl.authenticate(password)
            return RconConnection(impl)
        }
    }

    /**
     * Executes command.
     *
     * @param command Command will be executed.
     * @return `String` - The result to this command.
     */
    @JvmAsync
    @JvmBlocking
    public suspend fun execute(command: String): String {
        // The reply is returned as the implementation produces it; this wrapper adds no checks on
        // the command.
        return impl.execute(command)
    }

    /**
     * Closes this RCON connection.
     */
    @JvmAsync
    @JvmBlocking
    override fun close() {
        // Closes the connection held by the implementation directly; this wrapper holds no state
        // of its own.
        impl.connection.close()
    }
}
