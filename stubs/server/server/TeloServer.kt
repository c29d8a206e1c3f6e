/*
 * Stand-in for the app's server, which is not available here: a small working server on 127.0.0.1
 * (the JDK's HttpServer on a free port) with the REST API that ReceiverApi calls and the SignalR hub
 * /hubs/telo (HubEndpoint). Its data lives in memory: pairing codes and accounts for enrolment, a
 * token per enrolled device, the gateway phone's two SIM lines, its messages, call sessions, call
 * log and the contacts. receiveSms, setDeviceStatus, relayNotification, ringCall and endCall play the
 * gateway phone for tests and the start command; each pushes its hub event.
 */
package server

import app.api.apiJson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import ir.dalnofen.telo.receiver.data.api.dto.CallLogEntryDto
import ir.dalnofen.telo.receiver.data.api.dto.CallLogPageDto
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto
import ir.dalnofen.telo.receiver.data.api.dto.DeviceDto
import ir.dalnofen.telo.receiver.data.api.dto.EnrollRequest
import ir.dalnofen.telo.receiver.data.api.dto.EnrollResponse
import ir.dalnofen.telo.receiver.data.api.dto.EnrollWithPasswordRequest
import ir.dalnofen.telo.receiver.data.api.dto.ErrorResponse
import ir.dalnofen.telo.receiver.data.api.dto.IntentDto
import ir.dalnofen.telo.receiver.data.api.dto.MediaTokenDto
import ir.dalnofen.telo.receiver.data.api.dto.PlaceCallRequest
import ir.dalnofen.telo.receiver.data.api.dto.RelayedNotificationDto
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest
import ir.dalnofen.telo.receiver.data.api.dto.SendSmsRequest
import ir.dalnofen.telo.receiver.data.api.dto.SimLineDto
import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto
import ir.dalnofen.telo.receiver.data.api.dto.VoicemailDto
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

class TeloServer private constructor(private val http: HttpServer) {
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    /** One-time pairing codes; the pairing link carries one. */
    val pairingCodes: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add("PAIR-1234") }

    /** E-mail to password. */
    val accounts = ConcurrentHashMap(mapOf("owner@example.com" to "secret"))

    /** Device token to device id, one per enrolled device. */
    val tokens = ConcurrentHashMap<String, Int>()
    val lines = listOf(
        SimLineDto(1, GATEWAY_ID, 1, 0, "+15550100", "Telo Mobile", "SIM 1"),
        SimLineDto(2, GATEWAY_ID, 2, 1, "+15550200", "Telo Mobile", "SIM 2"),
    )
    val messages = CopyOnWriteArrayList<SmsMessageDto>()
    val sessions = ConcurrentHashMap<Int, CallSessionDto>()
    val callLog = CopyOnWriteArrayList<CallLogEntryDto>()
    val contacts = ConcurrentHashMap<Int, ContactDto>()
    val hub = HubEndpoint(this)
    private val ids = AtomicInteger(100)

    fun stop() {
        hub.closeAll()
        http.stop(0)
    }

    /** The gateway received an SMS on a line. */
    fun receiveSms(lineId: Int, from: String, body: String): SmsMessageDto {
        val sms = SmsMessageDto(ids.incrementAndGet(), lineId, lineName(lineId), from, "incoming", body, "received", now(), oneTimeCode = oneTimeCode(body))
        messages += sms
        hub.push("SmsReceived", SmsMessageDto.serializer(), sms)
        return sms
    }

    /** The gateway reported its status. */
    fun setDeviceStatus(device: DeviceDto) = hub.push("DeviceStatusChanged", DeviceDto.serializer(), device)

    /** The gateway relayed one of its notifications. */
    fun relayNotification(appName: String, title: String, text: String): RelayedNotificationDto {
        val relayed = RelayedNotificationDto(ids.incrementAndGet(), appName, title, text)
        hub.push("NotificationRelayed", RelayedNotificationDto.serializer(), relayed)
        return relayed
    }

    /** A call comes in on a line and rings. */
    fun ringCall(lineId: Int, number: String): CallSessionDto =
        updateCall(CallSessionDto(ids.incrementAndGet(), GATEWAY_ID, lineId, lineName(lineId), number, "incoming", "ringing", now()))

    /** A call ends; it goes into the call log (with its talk time) before the hub tells of it. */
    fun endCall(id: Int, reason: String = "hangup"): CallSessionDto {
        val call = sessions.getValue(id).copy(state = "ended", endedAt = now(), endReason = reason)
        val outcome = if (call.answeredAt != null) "answered" else if (reason == "declined") "rejected" else "missed"
        val seconds = call.answeredAt?.let { Duration.between(Instant.parse(it), Instant.parse(call.endedAt)).seconds.toInt() } ?: 0
        callLog.add(0, CallLogEntryDto(call.id, call.lineId ?: 0, call.lineName, call.number, call.direction, outcome, call.startedAt, seconds))
        return updateCall(call)
    }

    /** The receiver answered a ringing call. */
    fun answerCall(id: Int): CallSessionDto = updateCall(sessions.getValue(id).copy(state = "active", answeredAt = now()))

    /** The hub's methods on a call session, by name; each takes the call id. */
    internal val callMethods = mapOf<String, (Int) -> Unit>(
        "AnswerCall" to { answerCall(it) },
        "DeclineCall" to { endCall(it, "declined") },
        "EndCall" to { endCall(it) },
    )

    /** The media token handed out for each call. */
    val mediaTokens = ConcurrentHashMap<Int, String>()

    private fun updateCall(call: CallSessionDto): CallSessionDto {
        sessions[call.id] = call
        hub.push("CallUpdated", CallSessionDto.serializer(), call)
        return call
    }

    private fun lineName(lineId: Int) = lines.firstOrNull { it.id == lineId }?.displayName ?: ""

    private fun now() = Instant.now().toString()

    private fun enroll(kind: String): EnrollResponse {
        val token = UUID.randomUUID().toString()
        val deviceId = ids.incrementAndGet()
        tokens[token] = deviceId
        println("stand-in server: enrolled $kind device $deviceId")
        return EnrollResponse(deviceId, token, USER_ID, "Owner")
    }

    internal fun handleApi(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/api/").split('/')
        val query = parseQuery(ex.requestURI.rawQuery)
        val body = ex.requestBody.readBytes().decodeToString()
        val method = ex.requestMethod
        if (path[0] == "devices") {
            return when (path.getOrNull(1)) {
                "enroll" -> {
                    val request = apiJson.b(body, EnrollRequest.serializer())
                    if (pairingCodes.remove(request.pairingCode)) reply(ex, 200, EnrollResponse.serializer(), enroll(request.kind))
                    else error(ex, 400, "Unknown or used pairing code")
                }
                "enroll-password" -> {
                    val request = apiJson.b(body, EnrollWithPasswordRequest.serializer())
                    if (accounts[request.email] == request.password) reply(ex, 200, EnrollResponse.serializer(), enroll(request.kind))
                    else error(ex, 401, "Wrong e-mail or password")
                }
                else -> error(ex, 404, "Not found")
            }
        }
        if (tokens[bearer(ex)] == null) return error(ex, 401, "Device token refused")
        val id = path.getOrNull(1)?.toIntOrNull()
        if (handleVoicemailAndIntents(ex, path, query, body)) return
        when {
            method == "GET" && path == listOf("lines") -> reply(ex, 200, ListSerializer(SimLineDto.serializer()), lines)
            method == "GET" && path == listOf("conversations") -> reply(ex, 200, ListSerializer(ConversationDto.serializer()), conversations())
            path[0] == "conversations" && id != null -> {
                val address = query["address"] ?: ""
                val thread = messages.filter { it.lineId == id && it.address == address }
                if (path.getOrNull(2) == "read") {
                    thread.forEach { messages[messages.indexOf(it)] = it.copy(isRead = true) }
                    reply<Any>(ex, 204, null)
                } else {
                    reply(ex, 200, ListSerializer(SmsMessageDto.serializer()), thread)
                }
            }
            method == "POST" && path == listOf("sms") -> {
                val request = apiJson.b(body, SendSmsRequest.serializer())
                if (lines.none { it.id == request.lineId }) return error(ex, 404, "Unknown line")
                if (request.to.isBlank()) return error(ex, 400, "A message needs a phone number")
                sendError?.let { return error(ex, 503, it) }
                val sms = SmsMessageDto(ids.incrementAndGet(), request.lineId, lineName(request.lineId), request.to, "outgoing", request.body, "sent", now(), isRead = true)
                messages += sms
                reply(ex, 200, SmsMessageDto.serializer(), sms)
                deliver(sms)
            }
            path[0] == "calls" && path.getOrNull(1) == "log" -> {
                val page = query["page"]?.toIntOrNull() ?: 1
                val size = query["pageSize"]?.toIntOrNull() ?: 50
                val items = callLog.drop((page - 1) * size).take(size)
                reply(ex, 200, CallLogPageDto.serializer(), CallLogPageDto(items, page, size, callLog.size))
            }
            method == "POST" && path == listOf("calls") -> {
                val request = apiJson.b(body, PlaceCallRequest.serializer())
                val lineId = request.lineId ?: lines.first().id
                val call = CallSessionDto(ids.incrementAndGet(), GATEWAY_ID, lineId, lineName(lineId), request.number, "outgoing", "dialing", now())
                reply(ex, 200, CallSessionDto.serializer(), updateCall(call))
            }
            path[0] == "calls" && id != null -> {
                val call = sessions[id] ?: return error(ex, 404, "Unknown call")
                if (path.getOrNull(2) == "media-token") {
                    val token = UUID.randomUUID().toString().also { mediaTokens[id] = it }
                    reply(ex, 200, MediaTokenDto.serializer(), MediaTokenDto("$url/media", token))
                }
                else reply(ex, 200, CallSessionDto.serializer(), call)
            }
            path[0] == "contacts" -> when (method) {
                "GET" -> {
                    val q = query["q"].orEmpty()
                    val found = contacts.values.filter { it.name.contains(q, true) || it.phoneNumber.contains(q) }.sortedBy { it.name }
                    reply(ex, 200, ListSerializer(ContactDto.serializer()), found)
                }
                "DELETE" -> reply<Any>(ex, if (id != null && contacts.remove(id) != null) 204 else 404, null)
                else -> {
                    val request = apiJson.b(body, SaveContactRequest.serializer())
                    if (request.name.isBlank() || request.phoneNumber.isBlank()) return error(ex, 400, "A contact needs a name and a phone number")
                    val contact = ContactDto(id ?: ids.incrementAndGet(), request.name, request.phoneNumber, request.label, request.notes, request.isFavorite, "server", now())
                    contacts[contact.id] = contact
                    reply(ex, 200, ContactDto.serializer(), contact)
                }
            }
            else -> error(ex, 404, "Not found")
        }
    }

    private fun conversations() = messages.groupBy { it.lineId to it.address }.map { (key, thread) ->
        val last = thread.maxBy { it.sentAt }
        ConversationDto(key.second, key.first, last.lineName, last.body, last.sentAt, last.direction, thread.count { !it.isRead }, thread.size, last.oneTimeCode)
    }.sortedByDescending { it.lastAt }

    internal fun <T> reply(ex: HttpExchange, status: Int, serializer: KSerializer<T>?, value: T? = null) {
        val bytes = if (serializer == null) ByteArray(0) else apiJson.json.encodeToString(serializer, value!!).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    internal fun error(ex: HttpExchange, status: Int, message: String) = reply(ex, status, ErrorResponse.serializer(), ErrorResponse(message))

    // SMS through the gateway: its one-time codes, and sending.

    /** The code of a message that speaks of a code: its first group of 4 to 8 digits. */
    private fun oneTimeCode(body: String): String? =
        if (body.contains("code", true)) Regex("\\b\\d{4,8}\\b").find(body)?.value else null

    /** While set, the gateway can't send and the server refuses each SMS with this error. */
    @Volatile
    var sendError: String? = null

    /** The gateway delivers a sent SMS: its status becomes "delivered", pushed as a status change. */
    private fun deliver(sms: SmsMessageDto) {
        val delivered = sms.copy(status = "delivered")
        messages[messages.indexOf(sms)] = delivered
        hub.push("SmsStatusChanged", SmsMessageDto.serializer(), delivered)
    }

    /** Voicemail left on the gateway's lines, and the intents kept for phone numbers. */
    val voicemail = CopyOnWriteArrayList<VoicemailDto>()
    val intents = CopyOnWriteArrayList<IntentDto>()

    /** A caller left a voicemail on a line. */
    fun leaveVoicemail(lineId: Int, from: String, seconds: Int) =
        VoicemailDto(ids.incrementAndGet(), lineId, from, now(), seconds).also { voicemail.add(0, it) }

    internal fun nextId() = ids.incrementAndGet()

    internal fun timestamp() = now()

    companion object {
        const val GATEWAY_ID = 1
        const val USER_ID = 1

        /** Starts a server on a free port of 127.0.0.1. */
        fun start(): TeloServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            http.executor = Executors.newCachedThreadPool { Thread(it, "stand-in-server").apply { isDaemon = true } }
            val server = TeloServer(http)
            http.createContext("/api/") { ex ->
                try {
                    server.handleApi(ex)
                } catch (failure: Exception) {
                    runCatching { server.error(ex, 400, failure.message ?: "Bad request") }
                } finally {
                    ex.close()
                }
            }
            http.createContext("/hubs/telo", server.hub)
            http.start()
            return server
        }

        internal fun bearer(ex: HttpExchange): String? = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

        internal fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
    }
}
