/*
 * Reflective reference to ChatActivity's flJobsContainer property. It reports the owner class, the
 * name and the getter signature, and get casts the receiver to ChatActivity, so any other receiver
 * throws. The companion holds one shared KProperty1 instance.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

internal class FlJobsContainerProperty() : PropertyReference1() {
    override fun getOwner(): KClass<*> = ChatActivity::class

    override val name: String
        get() = "flJobsContainer"

    override fun getSignature(): String = "getFlJobsContainer()Landroid/widget/FrameLayout;"
    override fun get(receiver: Any?): Any? = (receiver as ChatActivity).flJobsContainer

    companion object {
        @JvmField val property: KProperty1<*, *> = Reflection.property1(FlJobsContainerProperty())
    }
}
