/*
 * Passes the id to the app container's actions object to clear it.
 */
package receiver

import ir.dalnofen.telo.receiver.TeloReceiverApp

suspend fun clearNotification(app: TeloReceiverApp, id: Int) {
    app.container.actions.clear(id)
}
