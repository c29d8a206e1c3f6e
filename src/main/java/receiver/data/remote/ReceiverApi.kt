/*
 * The server's REST API over OkHttp. Each call goes to the server of the settings (the enrol calls
 * to the server being paired with), sends the device token as a bearer token when one is stored,
 * runs on the IO dispatcher and decodes JSON with the project's DTOs. An error status becomes an
 * ApiException carrying the server's ErrorResponse.error.
 */
package receiver.data.remote

import app.api.ApiException
import app.api.apiJson
import app.api.normalizeBaseUrl
import ir.dalnofen.telo.receiver.data.api.dto.CallLogPageDto
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto
import ir.dalnofen.telo.receiver.data.api.dto.EnrollRequest
import ir.dalnofen.telo.receiver.data.api.dto.EnrollResponse
import ir.dalnofen.telo.receiver.data.api.dto.EnrollWithPasswordRequest
import ir.dalnofen.telo.receiver.data.api.dto.ErrorResponse
import ir.dalnofen.telo.receiver.data.api.dto.IntentDto
import ir.dalnofen.telo.receiver.data.api.dto.IntentRequest
import ir.dalnofen.telo.receiver.data.api.dto.MediaTokenDto
import ir.dalnofen.telo.receiver.data.api.dto.PlaceCallRequest
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest
import ir.dalnofen.telo.receiver.data.api.dto.SendSmsRequest
import ir.dalnofen.telo.receiver.data.api.dto.SimLineDto
import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto
import ir.dalnofen.telo.receiver.data.api.dto.VoicemailDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import receiver.settings.SettingsStore
import receiver.settings.TokenStore

/**
 * The stores are read on every request, not captured here. A new pairing's server URL or a newly
 * saved token takes effect on the next call. The client defaults to a fresh OkHttpClient.
 */
class ReceiverApi(
    private val settings: SettingsStore,
    private val tokens: TokenStore,
    private val client: OkHttpClient = OkHttpClient(),
) {
    /**
     * The explicit serverUrl replaces send's default, so the request goes to the given server
     * whatever the stored settings hold.
     */
    suspend fun enroll(serverUrl: String, request: EnrollRequest): EnrollResponse =
        apiJson.b(send("POST", "api/devices/enroll", json(EnrollRequest.serializer(), request), serverUrl = serverUrl), EnrollResponse.serializer())

    suspend fun enrollWithPassword(serverUrl: String, request: EnrollWithPasswordRequest): EnrollResponse =
        apiJson.b(send("POST", "api/devices/enroll-password", json(EnrollWithPasswordRequest.serializer(), request), serverUrl = serverUrl), EnrollResponse.serializer())

    suspend fun getLines(): List<SimLineDto> = apiJson.b(send("GET", "api/lines"), ListSerializer(SimLineDto.serializer()))

    suspend fun getConversations(): List<ConversationDto> =
        apiJson.b(send("GET", "api/conversations"), ListSerializer(ConversationDto.serializer()))

    /**
     * The address travels as a query parameter, so OkHttp's addQueryParameter encodes it rather
     * than it being pasted into the path.
     */
    suspend fun getConversationMessages(lineId: Int, address: String): List<SmsMessageDto> =
        apiJson.b(send("GET", "api/conversations/$lineId/messages", query = mapOf("address" to address)), ListSerializer(SmsMessageDto.serializer()))

    suspend fun markConversationRead(lineId: Int, address: String) {
        // The empty string gives a zero-length JSON body, because OkHttp's Request.Builder.method
        // rejects a null body for POST. The reply text is ignored.
        send("POST", "api/conversations/$lineId/read", "", mapOf("address" to address))
    }

    suspend fun sendSms(lineId: Int, to: String, body: String): SmsMessageDto =
        apiJson.b(send("POST", "api/sms", json(SendSmsRequest.serializer(), SendSmsRequest(lineId, to, body))), SmsMessageDto.serializer())

    /**
     * Ints pass through toString in send, so the defaults yield page=1&pageSize=50.
     */
    suspend fun getCallLog(page: Int = 1, pageSize: Int = 50): CallLogPageDto =
        apiJson.b(send("GET", "api/calls/log", query = mapOf("page" to page, "pageSize" to pageSize)), CallLogPageDto.serializer())

    suspend fun getCallSession(id: Int): CallSessionDto = apiJson.b(send("GET", "api/calls/$id"), CallSessionDto.serializer())

    suspend fun placeCall(lineId: Int?, number: String): CallSessionDto =
        apiJson.b(send("POST", "api/calls", json(PlaceCallRequest.serializer(), PlaceCallRequest(lineId, number))), CallSessionDto.serializer())

    /**
     * Same empty body as markConversationRead, so the POST is accepted by OkHttp.
     */
    suspend fun requestMediaToken(sessionId: Int): MediaTokenDto =
        apiJson.b(send("POST", "api/calls/$sessionId/media-token", ""), MediaTokenDto.serializer())

    /**
     * A null query drops the q parameter, so getContacts() asks for the whole list.
     * ContactRepository relies on this after each save or delete.
     */
    suspend fun getContacts(query: String? = null): List<ContactDto> =
        apiJson.b(send("GET", "api/contacts", query = mapOf("q" to query)), ListSerializer(ContactDto.serializer()))

    /** Creates the contact when id is null, else replaces contact id. */
    suspend fun saveContact(id: Int?, request: SaveContactRequest): ContactDto {
        val body = json(SaveContactRequest.serializer(), request)
        // For example, a null id posts to api/contacts, while id 7 puts to api/contacts/7; both
        // send the same JSON body.
        val text = if (id == null) send("POST", "api/contacts", body) else send("PUT", "api/contacts/$id", body)
        return apiJson.b(text, ContactDto.serializer())
    }

    suspend fun deleteContact(id: Int) {
        // The reply is discarded; the caller only learns of a failure status, as the ApiException
        // thrown by send.
        send("DELETE", "api/contacts/$id")
    }

    suspend fun getVoicemail(): List<VoicemailDto> = apiJson.b(send("GET", "api/voicemail"), ListSerializer(VoicemailDto.serializer()))

    /**
     * A null phoneNumber leaves the parameter out.
     */
    suspend fun getIntents(phoneNumber: String?): List<IntentDto> =
        apiJson.b(send("GET", "api/intents", query = mapOf("phoneNumber" to phoneNumber)), ListSerializer(IntentDto.serializer()))

    suspend fun createIntent(request: IntentRequest): IntentDto =
        apiJson.b(send("POST", "api/intents", json(IntentRequest.serializer(), request)), IntentDto.serializer())

    /**
     * Encodes with apiJson.json, so request bodies share the JSON configuration that replies are
     * read with.
     */
    private fun <T> json(serializer: KSerializer<T>, value: T) = apiJson.json.encodeToString(serializer, value)

    /** Sends one request (path relative to the server, null query values left out) and returns the reply's text. */
    private suspend fun send(
        method: String,
        path: String,
        body: String? = null,
        query: Map<String, Any?> = emptyMap(),
        serverUrl: String = settings.readSettings().serverUrl,
    ): String = withContext(Dispatchers.IO) {
        // toHttpUrl throws IllegalArgumentException when the joined text is not an http or https
        // URL. That escapes before any request is sent.
        val url = "${normalizeBaseUrl(serverUrl)}/$path".toHttpUrl().newBuilder()
        // Non-null values go through toString, so Ints and Strings are both accepted.
        query.forEach { (name, value) -> if (value != null) url.addQueryParameter(name, value.toString()) }
        val request = Request.Builder().url(url.build())
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        // The token is looked up per request; with none stored, the request goes without an
        // Authorization header.
        tokens.token()?.let { request.header("Authorization", "Bearer $it") }
        // execute blocks, which is why the body runs on Dispatchers.IO. use closes the response
        // even when the code below throws. Network failures propagate as OkHttp's IOException, not
        // as ApiException.
        client.newCall(request.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            // For example, a 503 with an HTML page fails the ErrorResponse decode; runCatching
            // turns that into null, and the message becomes "HTTP 503".
            if (!response.isSuccessful) {
                val error = runCatching { apiJson.b(text, ErrorResponse.serializer()).error }.getOrNull()
                throw ApiException(error ?: "HTTP ${response.code}")
            }
            // A successful reply returns its raw text, which is "" when there is no body; each
            // caller decodes it or drops it.
            text
        }
    }
}
