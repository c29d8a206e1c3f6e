/*
 * Part of the stand-in server (see TeloServer): the voicemail list and the intents endpoints.
 */
package server

import app.api.apiJson
import com.sun.net.httpserver.HttpExchange
import ir.dalnofen.telo.receiver.data.api.dto.IntentDto
import ir.dalnofen.telo.receiver.data.api.dto.IntentRequest
import ir.dalnofen.telo.receiver.data.api.dto.VoicemailDto
import kotlinx.serialization.builtins.ListSerializer

/** Answers GET voicemail, GET intents (by phoneNumber) and POST intents; false for other paths. */
internal fun TeloServer.handleVoicemailAndIntents(ex: HttpExchange, path: List<String>, query: Map<String, String>, body: String): Boolean {
    when {
        path == listOf("voicemail") -> reply(ex, 200, ListSerializer(VoicemailDto.serializer()), voicemail.toList())
        path == listOf("intents") && ex.requestMethod == "GET" -> {
            val number = query["phoneNumber"]
            reply(ex, 200, ListSerializer(IntentDto.serializer()), intents.filter { number == null || it.phoneNumber == number })
        }
        path == listOf("intents") -> {
            val request = apiJson.b(body, IntentRequest.serializer())
            when {
                lines.none { it.id == request.lineId } -> error(ex, 404, "Unknown line")
                request.reason.isBlank() || request.note.isBlank() -> error(ex, 400, "Reason and note are required")
                else -> {
                    val intent = IntentDto(nextId(), request.lineId, request.phoneNumber, request.reason, request.note, timestamp())
                    intents += intent
                    reply(ex, 200, IntentDto.serializer(), intent)
                }
            }
        }
        else -> return false
    }
    return true
}
