/*
 * Reflective reference to ChatActivity's rvAppliedJobs property. It exposes the owner class, the
 * name and the getter signature, and get casts the receiver to ChatActivity, so a receiver of any
 * other type throws. The companion holds a single KProperty1 from Reflection.property1.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

internal class RvAppliedJobsProperty() : PropertyReference1() {
    override fun getOwner(): KClass<*> = ChatActivity::class

    override val name: String
        get() = "rvAppliedJobs"

    override fun getSignature(): String = "getRvAppliedJobs()Landroid/support/v7/widget/RecyclerView;"
    override fun get(receiver: Any?): Any? = (receiver as ChatActivity).rvAppliedJobs

    companion object {
        @JvmField val property: KProperty1<*, *> = Reflection.property1(RvAppliedJobsProperty())
    }
}
