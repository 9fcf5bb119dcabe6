/*
 * Reflective reference to ChatActivity's pbAppliedJobs property. It gives the owner class, the
 * name and the getter signature, and get casts its receiver to ChatActivity and reads the progress
 * bar. The companion keeps a single KProperty1 built by Reflection.property1.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

internal class PbAppliedJobsProperty() : PropertyReference1() {
    override fun getOwner(): KClass<*> = ChatActivity::class

    override val name: String
        get() = "pbAppliedJobs"

    override fun getSignature(): String = "getPbAppliedJobs()Lcarbon/widget/ProgressBar;"
    override fun get(receiver: Any?): Any? = (receiver as ChatActivity).pbAppliedJobs

    companion object {
        @JvmField val property: KProperty1<*, *> = Reflection.property1(PbAppliedJobsProperty())
    }
}
