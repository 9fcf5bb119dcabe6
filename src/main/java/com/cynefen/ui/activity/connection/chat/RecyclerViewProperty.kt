/*
 * Reflective reference to ChatActivity's recyclerView property. It supplies the owner class, the
 * name and the getter signature, and get casts its receiver to ChatActivity before reading the
 * list. The companion stores one KProperty1 made through Reflection.property1.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

internal class RecyclerViewProperty() : PropertyReference1() {
    override fun getOwner(): KClass<*> = ChatActivity::class

    override val name: String
        get() = "recyclerView"

    override fun getSignature(): String = "getRecyclerView()Landroid/support/v7/widget/RecyclerView;"
    override fun get(receiver: Any?): Any? = (receiver as ChatActivity).recyclerView

    companion object {
        @JvmField val property: KProperty1<*, *> = Reflection.property1(RecyclerViewProperty())
    }
}
