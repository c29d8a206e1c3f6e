/*
 * Maintains one SignalR connection to the server's /hubs/telo endpoint and republishes its pushed
 * messages as CallEvent values on events. connectLoop owns reconnection: it polls a live
 * connection every two seconds; otherwise it stops any stale connection, builds a fresh one
 * through createConnection and starts it, and waits with capped, jittered exponential backoff
 * after a failure. The connection reference, the attempt counter and connectionState are shared by
 * that loop, disconnect, invokeServerMethod and the handler threads. A refused token ends the loop
 * and hands control to onSignOut.
 */
package app.hub

import android.util.Log

import app.api.normalizeBaseUrl
import app.auth.SignOutCallback
import app.retry.BackoffPolicy

import com.google.gson.JsonElement
import com.microsoft.signalr.HttpRequestException
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState

import io.reactivex.rxjava3.core.Single

import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import ir.dalnofen.telo.receiver.data.api.dto.DeviceDto
import ir.dalnofen.telo.receiver.data.api.dto.RelayedNotificationDto
import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto

import java.net.URLEncoder

import kotlin.math.min
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import kotlinx.serialization.KSerializer

import receiver.settings.SettingsStore
import receiver.settings.TokenStore

class HubClient(
    private val settings: SettingsStore,
    private val tokenProvider: TokenStore,
    private val backoff: BackoffPolicy,
) {
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts DISCONNECTED; connectLoop moves it to CONNECTING on a first attempt, RECONNECTING
     * after failures and CONNECTED once start completes.
     */
    internal val connectionState: MutableStateFlow<ConnectionState> =
        MutableStateFlow(ConnectionState.DISCONNECTED)
    val stateView: StateFlow<ConnectionState> = connectionState.asStateFlow()

    /** Server-pushed events; emitted from the connection's handler threads. */
    val events: MutableSharedFlow<CallEvent> = MutableSharedFlow(extraBufferCapacity = 64)
    val eventFlow: SharedFlow<CallEvent> = events.asSharedFlow()

    /** Ends the reconnect loop's backoff wait early when an element arrives. */
    internal val requests: Channel<Unit> = Channel(Channel.CONFLATED)

    /**
     * Written by connectLoop and disconnect and read from other threads by invokeServerMethod;
     * volatile makes each reader see the latest reference.
     */
    @Volatile
    internal var connection: HubConnection? = null
    internal var connectJob: Job? = null

    /**
     * Zero means no failure since the last successful start; the value chooses CONNECTING or
     * RECONNECTING and sets the backoff exponent.
     */
    @Volatile
    internal var reconnectAttempt = 0

    /** Invoked when the hub refuses the device token (HTTP 401). */
    @Volatile
    var onSignOut: SignOutCallback? = null

    /**
     * Reconnect loop: keeps the hub connected while [scope] is active and backs off
     * exponentially with jitter after a failed attempt. It stops in
     * [ConnectionState.DISCONNECTED] when no token is stored or the hub refuses the token.
     */
    internal suspend fun connectLoop(scope: CoroutineScope) {
        // Each pass idles on a healthy connection, returns when the token is missing or refused,
        // or makes one connection attempt.
        while (scope.isActive) {
            val current = connection
            if (current != null && current.connectionState == HubConnectionState.CONNECTED) {
                delay(2000L)
                continue
            }
            val token = tokenProvider.token()
            // With no token the loop exits instead of retrying, so a later sign-in needs a new
            // call to connectLoop.
            if (token.isNullOrBlank()) {
                connectionState.value = ConnectionState.DISCONNECTED
                return
            }
            connectionState.value =
                if (reconnectAttempt == 0) ConnectionState.CONNECTING else ConnectionState.RECONNECTING
            try {
                // The old connection is detached before it is stopped, so invokeServerMethod no
                // longer targets it; a failing stop is ignored.
                val stale = connection
                if (stale != null) {
                    connection = null
                    runCatching { stale.stop().blockingAwait() }
                }
                val fresh = createConnection(token)
                // Published before start, so disconnect can stop a connection that is still
                // starting.
                connection = fresh
                fresh.start().blockingAwait()
                // Reset only after start succeeds, so the next failure backs off from
                // initialDelayMs again.
                reconnectAttempt = 0
                connectionState.value = ConnectionState.CONNECTED
                Log.i("TeloHubClient", "hub connected")
                events.emit(HubConnectedEvent)
            } catch (failure: Exception) {
                // Walk the cause chain looking for an HTTP 401 from the hub.
                val causes = generateSequence<Throwable>(failure) { it.cause }
                val chain = causes.take(10)
                // Only a 401 anywhere in the cause chain counts as refusal; other HTTP errors and
                // network failures go on to backoff.
                val refused = chain.any { it is HttpRequestException && it.statusCode == 401 }
                if (refused) {
                    Log.w("TeloHubClient", "hub refused the device token; signing out")
                    connectionState.value = ConnectionState.DISCONNECTED
                    // The state is already DISCONNECTED when the callback runs.
                    onSignOut?.invoke()
                    return
                }
                Log.w("TeloHubClient", "hub connect failed (attempt $reconnectAttempt): ${failure.message}")
                connectionState.value = ConnectionState.RECONNECTING
                // attempt takes the count before the increment, so the first failure uses exponent
                // 0, which gives initialDelayMs before jitter.
                val attempt = reconnectAttempt++
                var delayMs = backoff.initialDelayMs
                var grown = delayMs.toDouble()
                // The multiplier is applied at most 16 times; for example, initialDelayMs 1000,
                // multiplier 2 and attempt 3 give 8000.
                repeat(min(attempt, 16)) { grown *= backoff.multiplier }
                // With maxDelayMs 30000 that 8000 stays; attempt 5 would give 32000 and be capped
                // to 30000.
                val capped = min(grown, backoff.maxDelayMs)
                val spread = backoff.jitter * capped
                // Uniform over capped ± jitter·capped: jitter 0.2 on 8000 gives 6400 to 9600 ms.
                val jittered = ((Random.nextDouble() * 2 - 1) * spread + capped).toLong()
                // A jittered value below initialDelayMs is dropped in favour of initialDelayMs, so
                // the wait never falls under that floor.
                if (jittered >= delayMs) {
                    delayMs = jittered
                }
                // Sleeps for delayMs, or less if an element arrives on requests; the conflated
                // channel merges several wake-ups into one.
                withTimeoutOrNull(delayMs) { requests.receive() }
            }
        }
    }

    /**
     * Builds a connection to `/hubs/telo` and registers a handler for every
     * server-pushed method.
     */
    private fun createConnection(
        token: String,
    ): HubConnection {
        // The token goes both into the access_token query parameter and through the provider,
        // which re-reads the store on each subscription and falls back to an empty string.
        val connection =
            HubConnectionBuilder
                .create("${normalizeBaseUrl(settings.readSettings().serverUrl)}/hubs/telo?access_token=${URLEncoder.encode(token, "UTF-8")}")
                .withAccessTokenProvider(
                    Single.fromCallable { tokenProvider.token() ?: "" },
                ).build()

        // Each handler gets the raw JsonElement and decodes it with its serializer before mapping
        // it to the event type.
        registerHandler(connection, "SmsReceived", SmsMessageDto.serializer()) { event ->
            SmsReceivedEvent(event)
        }
        registerHandler(connection, "SmsStatusChanged", SmsMessageDto.serializer()) { event ->
            SmsStatusChangedEvent(event)
        }
        registerHandler(connection, "CallUpdated", CallSessionDto.serializer()) { event ->
            CallUpdatedEvent(event)
        }
        registerHandler(connection, "DeviceStatusChanged", DeviceDto.serializer()) { event ->
            DeviceStatusChangedEvent(event)
        }
        registerHandler(connection, "NotificationRelayed", RelayedNotificationDto.serializer()) { event ->
            NotificationRelayedEvent(event)
        }

        connection.onClosed(HubClosedHandler(this, connection))
        return connection
    }

    private fun <T> registerHandler(
        connection: HubConnection,
        method: String,
        serializer: KSerializer<T>,
        map: (T) -> CallEvent,
    ) {
        // Kind 0 selects HubCallbackAdapter's hub-handler role, and the method name doubles as the
        // log label for rejected payloads.
        connection.on(method, HubCallbackAdapter(serializer, this, map, method, 0), JsonElement::class.java)
    }

    /**
     * Invokes a server hub method on the IO dispatcher.
     */
    suspend fun invokeServerMethod(
        method: String,
        vararg args: Any?,
    ) {
        // With no current connection the call does nothing and returns normally; otherwise it
        // blocks an IO thread until the server invocation completes.
        withContext(Dispatchers.IO) {
            connection?.invoke(method, *args)?.blockingAwait()
        }
    }

    /**
     * Synchronized against other disconnect calls; the stop is launched on scope, so this returns
     * before the hub has closed.
     */
    @Synchronized
    fun disconnect() {
        connectJob?.cancel()
        connectJob = null
        val doomed = connection
        connection = null
        if (doomed != null) {
            scope.launch { runCatching { doomed.stop().blockingAwait() } }
        }
        connectionState.value = ConnectionState.DISCONNECTED
    }
}
