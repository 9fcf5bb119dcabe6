/*
 * Stands for ChatActivity's appliedJobsPresenter property as a KProperty1, letting
 * reflection-based callers get that presenter from a ChatActivity instance.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class AppliedJobsPresenterReference : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(ChatActivity::class.java)
    }

    /**
     * Unchecked cast: passing anything other than a ChatActivity throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatActivity).appliedJobsPresenter
    }

    override val name: String get() {
        return "appliedJobsPresenter"
    }

    /**
     * JVM descriptor of the getter: takes no parameters and returns a ChatAppliedJobsPresenter.
     */
    override fun getSignature(): String {
        return "getAppliedJobsPresenter()Lcom/cynefen/mv_/presenter/connection/ChatAppliedJobsPresenter;"
    }

    /**
     * Created once when the companion loads; Reflection.property1 hands the reference to the
     * Kotlin reflection runtime.
     */
    companion object {
        val property: KProperty1<*, *> = Reflection.property1(AppliedJobsPresenterReference())
    }

}
