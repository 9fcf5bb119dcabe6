/*
 * Names the two streaming kinds, slide and camera, as string constants.
 */
package com.cynefen.mv_.model.api.live

object StreamingTypes {
    const val SLIDE = "slide"
    const val CAMERA = "camera"
}
