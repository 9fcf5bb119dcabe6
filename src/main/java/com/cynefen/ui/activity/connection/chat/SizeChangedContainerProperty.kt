/*
 * Reflective reference to ChatActivity's sizeChangedContainer property. It gives the owner class,
 * the name and the getter signature, and get casts the receiver to ChatActivity and reads the
 * size-reporting layout, throwing for another receiver type. The companion keeps one KProperty1
 * built by Reflection.property1.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

internal class SizeChangedContainerProperty() : PropertyReference1() {
    override fun getOwner(): KClass<*> = ChatActivity::class

    override val name: String
        get() = "sizeChangedContainer"

    override fun getSignature(): String = "getSizeChangedContainer()Lcom/cynefen/ui/widget/carbon/OnSizeChangedRelativeLayout;"
    override fun get(receiver: Any?): Any? = (receiver as ChatActivity).sizeChangedContainer

    companion object {
        @JvmField val property: KProperty1<*, *> = Reflection.property1(SizeChangedContainerProperty())
    }
}
