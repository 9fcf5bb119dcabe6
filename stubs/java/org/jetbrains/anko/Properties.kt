// Stand-in for Anko's view extension properties (anko-sdk15 Sdk15Properties and
// CustomViewProperties: textColor, backgroundColor, backgroundResource, enabled, allCaps, padding
// and the four single paddings), which are not served. Each one reads or sets the platform
// property.
@file:JvmName("CustomViewPropertiesKt")
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

// The platform keeps no colour of its own, so the colour is read back from a plain colour
// background; any other background has none.
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

// A view does not remember which resource its background came from, so this one is write-only.
var View.backgroundResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("backgroundResource is write-only")
    set(v) = setBackgroundResource(v)

// Sets all four paddings; there is no one value to read back, so this one is write-only.
var View.padding: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("padding is write-only")
    set(v) = setPadding(v, v, v, v)

var View.leftPadding: Int
    get() = paddingLeft
    set(v) = setPadding(v, paddingTop, paddingRight, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(v) = setPadding(paddingLeft, v, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(v) = setPadding(paddingLeft, paddingTop, v, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(v) = setPadding(paddingLeft, paddingTop, paddingRight, v)

var View.enabled: Boolean
    get() = isEnabled
    set(v) = setEnabled(v)

var TextView.allCaps: Boolean
    get() = isAllCaps
    set(v) = setAllCaps(v)
