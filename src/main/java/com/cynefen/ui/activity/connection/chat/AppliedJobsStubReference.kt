/*
 * Stands for ChatActivity's vsAppliedJobs ViewStub as a KProperty1, so reflection-based callers
 * can fetch that stub from a ChatActivity instance.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class AppliedJobsStubReference : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(ChatActivity::class.java)
    }

    /**
     * Unchecked cast: a receiver of any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatActivity).vsAppliedJobs
    }

    override val name: String get() {
        return "vsAppliedJobs"
    }

    /**
     * JVM descriptor of the getter: no parameters, returns an android.view.ViewStub.
     */
    override fun getSignature(): String {
        return "getVsAppliedJobs()Landroid/view/ViewStub;"
    }

    companion object {
        val property: KProperty1<*, *> = Reflection.property1(AppliedJobsStubReference())
    }

}
