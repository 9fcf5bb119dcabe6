/*
 * Extension shortcuts that forward to ChineseCounter's weighted length and range check.
 */
package com.cynefen.utils.text2

fun CharSequence.countLength(): Int {
    return ChineseCounter.countLength(this)
}

fun CharSequence.isLengthInRange(floor:Int, ceil: Int): Boolean {
    return ChineseCounter.isLengthInRange(this, floor, ceil)
}
