package app.hub

/** The hub connection has started; whatever was pushed while it was down must be fetched again. */
object HubConnectedEvent : CallEvent
