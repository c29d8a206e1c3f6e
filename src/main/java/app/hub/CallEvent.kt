/*
 * An event that HubClient publishes on events: a method the hub pushed, or the connection coming up.
 */
package app.hub

sealed interface CallEvent

/** The receiver's name for the same events. */
typealias HubEvent = CallEvent
