/*
 * Reflective reference to ChatActivity's refreshLayout property. It returns the owner class, the
 * name and the getter signature, and get casts the receiver to ChatActivity and reads the swipe
 * layout. The companion keeps one shared KProperty1 built by Reflection.property1.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

internal class RefreshLayoutProperty() : PropertyReference1() {
    override fun getOwner(): KClass<*> = ChatActivity::class

    override val name: String
        get() = "refreshLayout"

    override fun getSignature(): String = "getRefreshLayout()Landroid/support/v4/widget/SwipeRefreshLayout;"
    override fun get(receiver: Any?): Any? = (receiver as ChatActivity).refreshLayout

    companion object {
        @JvmField val property: KProperty1<*, *> = Reflection.property1(RefreshLayoutProperty())
    }
}
