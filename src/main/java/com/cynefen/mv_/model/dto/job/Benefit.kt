/*
 * A benefit's tag string and integer special, defaulting to empty and 0.
 */
package com.cynefen.mv_.model.dto.job

class Benefit {
    var special: Int = 0
    var tag: String = ""
}
