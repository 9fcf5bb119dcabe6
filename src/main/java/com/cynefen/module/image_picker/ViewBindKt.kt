/*
 * Builds a Kodein module that binds the given picker view as the PickerView instance, so code that
 * needs it can get it by that type.
 */
package com.cynefen.module.image_picker

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance

/**
 * Binds the picker view for its presenter.
 */
fun imagePickerModule(view: ImagePickerContract.PickerView): Kodein.Module {
    return Kodein.Module {
        bind<ImagePickerContract.PickerView>() with instance(view)
    }
}
