/*
 * Supplies a draw callback that ignores its scope, shared through one static instance that
 * LayerRecord uses as its default drawBlock.
 */
package app.render

import p0.e_2

/**
 * Default draw block that does nothing, shared through a single static instance.
 */
class NoOpBlock : (e_2) -> Unit {
    override fun invoke(drawScope: e_2) = Unit

    companion object {
        @JvmField
        val defaultBlock: NoOpBlock = NoOpBlock()
    }
}
