/*
 * Holds a single flag constant, kept as a string and compared as text.
 */
package com.cynefen.mv_.model.api.live

object LiveFlags {
    const val ENABLED = "1"
}
