package com.cynefen.fragment.scene;

/**
 * Has no fields or behaviour; its constructor takes no arguments.
 */
class SelectSceneTypeFragment$1 {
    SelectSceneTypeFragment$1() {
    }
}
