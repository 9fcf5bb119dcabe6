package com.cynefen.module.image_picker

import com.e.b.a.d_2
import com.e.b.a.j
import com.e.b.a.w

/**
 * Anonymous subclasses of w are used so the full PickerView type is kept at runtime.
 */
fun bind(view: ImagePickerContract.PickerView): j.g {
    return j.g {
        a().a(object : w<ImagePickerContract.PickerView>() {}, null, null).a(d_2(object : w<ImagePickerContract.PickerView>() {}.getType(), view))
    }
}
