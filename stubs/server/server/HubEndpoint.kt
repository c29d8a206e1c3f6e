/*
 * Stand-in for the server's SignalR hub /hubs/telo (part of TeloServer): negotiate offers the long
 * polling transport alone, and the JSON hub protocol runs over it, each record ending in the record
 * separator 0x1e. Every connection has a queue of records that its polls take; a poll that waits
 * 10 s for nothing gets a ping. The hub answers the handshake, completes each invocation (SendDtmf
 * is kept in dtmf; AnswerCall, DeclineCall and EndCall change the call session), ignores pings and
 * ends on a close record or a DELETE. A token that the server did not hand out is refused with 401;
 * while down is set, negotiate answers 503.
 */
package server

import app.api.apiJson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class HubEndpoint(private val server: TeloServer) : HttpHandler {
    private class Connection {
        val outgoing = LinkedBlockingQueue<String>()
        @Volatile var open = true
        @Volatile var polled = false
        @Volatile var handshaken = false
    }

    private val connections = ConcurrentHashMap<String, Connection>()

    /** While true the hub is down: negotiate answers 503. */
    @Volatile var down = false

    /** How many negotiations were asked for, refused ones included. */
    val negotiations = AtomicInteger()

    /** The DTMF digits the hub took, as "callId:digit". */
    val dtmf = CopyOnWriteArrayList<String>()

    /** Sends one invocation of a client method to every connected device. */
    fun <T> push(target: String, serializer: KSerializer<T>, value: T) {
        val argument = apiJson.json.encodeToJsonElement(serializer, value)
        val record = buildJsonObject {
            put("type", 1)
            put("target", target)
            put("arguments", buildJsonArray { add(argument) })
        }
        connections.values.filter { it.handshaken }.forEach { it.outgoing.add("$record$RS") }
    }

    fun closeAll() = connections.keys.forEach { close(it) }

    override fun handle(ex: HttpExchange) {
        try {
            val query = TeloServer.parseQuery(ex.requestURI.rawQuery)
            val token = TeloServer.bearer(ex) ?: query["access_token"]
            val id = query["id"] ?: ""
            when {
                ex.requestURI.path.endsWith("/negotiate") -> negotiate(ex, token)
                server.tokens[token] == null -> answer(ex, 401, "")
                connections[id] == null -> answer(ex, 404, "")
                ex.requestMethod == "GET" -> poll(ex, connections.getValue(id))
                ex.requestMethod == "DELETE" -> close(id).also { answer(ex, 202, "") }
                else -> receive(ex.requestBody.readBytes().decodeToString(), id).also { answer(ex, 200, "") }
            }
        } finally {
            ex.close()
        }
    }

    private fun negotiate(ex: HttpExchange, token: String?) {
        negotiations.incrementAndGet()
        if (down) return answer(ex, 503, "")
        if (server.tokens[token] == null) return answer(ex, 401, "")
        val id = UUID.randomUUID().toString()
        connections[id] = Connection()
        answer(ex, 200, """{"connectionId":"$id","connectionToken":"$id","negotiateVersion":1,""" +
            """"availableTransports":[{"transport":"LongPolling","transferFormats":["Text"]}]}""")
    }

    private fun poll(ex: HttpExchange, connection: Connection) {
        // The first poll only opens the transport; a closed connection answers 204.
        if (!connection.polled) {
            connection.polled = true
            return answer(ex, 200, "")
        }
        val first = connection.outgoing.poll(10, TimeUnit.SECONDS)
        if (!connection.open) return answer(ex, 204, "")
        val records = StringBuilder(first ?: """{"type":6}$RS""")
        while (true) records.append(connection.outgoing.poll() ?: break)
        answer(ex, 200, records.toString())
    }

    private fun receive(body: String, id: String) {
        val connection = connections.getValue(id)
        for (text in body.split(RS).filter { it.isNotBlank() }) {
            val record = apiJson.json.parseToJsonElement(text) as JsonObject
            if ("protocol" in record) {
                connection.outgoing.add("{}$RS")
                connection.handshaken = true
                continue
            }
            when (record["type"]?.jsonPrimitive?.int) {
                1 -> {
                    val target = record["target"]?.jsonPrimitive?.content
                    val arguments = record["arguments"]?.jsonArray.orEmpty()
                    val callMethod = server.callMethods[target]
                    val error = when {
                        target == "SendDtmf" -> null.also { dtmf += arguments.joinToString(":") { it.jsonPrimitive.content } }
                        callMethod == null -> "Unknown hub method $target"
                        else -> runCatching { callMethod(arguments.first().jsonPrimitive.int) }.exceptionOrNull()?.let { "Unknown call" }
                    }
                    val invocationId = record["invocationId"] ?: continue
                    connection.outgoing.add(buildJsonObject {
                        put("type", 3)
                        put("invocationId", invocationId)
                        if (error != null) put("error", JsonPrimitive(error))
                    }.toString() + RS)
                }
                7 -> close(id)
            }
        }
    }

    private fun close(id: String) {
        val connection = connections.remove(id) ?: return
        connection.open = false
        connection.outgoing.add("")
    }

    private fun answer(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private companion object {
        const val RS = "\u001e"
    }
}
