/*
 * A live item that carries hint text and always reports TYPE_HINT.
 */
package com.cynefen.mv_.model.dto.live

class LiveHint(val hint: String) : LiveData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check makes any subclass unequal, which keeps equals symmetric.
        if (other?.javaClass != javaClass) return false

        other as LiveHint

        if (hint != (other as LiveHint).hint) return false

        return true
    }

    /**
     * The hash uses only the hint, which matches equals.
     */
    override fun hashCode(): Int {
        return hint.hashCode()
    }

    override fun type(): Int = LiveData.TYPE_HINT
}
