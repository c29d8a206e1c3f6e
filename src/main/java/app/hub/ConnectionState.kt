package app.hub

/** The hub connection as HubClient's loop sees it. */
enum class ConnectionState { DISCONNECTED, CONNECTING, RECONNECTING, CONNECTED }
