/*
 * Passes the id to the app container's actions object for dispatch.
 */
package receiver

import ir.dalnofen.telo.receiver.TeloReceiverApp

suspend fun dispatchAction(app: TeloReceiverApp, id: Int) {
    app.container.actions.dispatch(id)
}
