/*
 * The JSON of the server's API and hub: unknown fields are ignored, so a newer server still
 * decodes, and every field is written.
 */
package app.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

val apiJson = ApiJson(Json { ignoreUnknownKeys = true; encodeDefaults = true })

class ApiJson(val json: Json) {
    /** Decodes [text] with [serializer]. */
    fun <T> b(text: String, serializer: KSerializer<T>): T = json.decodeFromString(serializer, text)
}

/** The server address as the user or the pairing link gave it, without spaces or a trailing slash; https when no scheme is given. */
fun normalizeBaseUrl(url: String): String {
    val trimmed = url.trim().trimEnd('/')
    return if (trimmed.contains("://")) trimmed else "https://$trimmed"
}
