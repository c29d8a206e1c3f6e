/*
 * What a scanned pairing link (telo://pair?server=…&code=…&kind=…) holds.
 */
package app.pairing

data class PairingLink(val serverUrl: String, val code: String, val kind: String)
