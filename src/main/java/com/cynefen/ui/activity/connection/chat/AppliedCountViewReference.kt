/*
 * Stands for ChatActivity's tvAppliedCount property as a KProperty1, so code that takes a
 * reflected property can read that TextView from any ChatActivity.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class AppliedCountViewReference : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(ChatActivity::class.java)
    }

    /**
     * Unchecked cast: a receiver that is not a ChatActivity throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatActivity).tvAppliedCount
    }

    override val name: String get() {
        return "tvAppliedCount"
    }

    /**
     * JVM descriptor of the getter: no parameters, returns an android.widget.TextView.
     */
    override fun getSignature(): String {
        return "getTvAppliedCount()Landroid/widget/TextView;"
    }

    companion object {
        val property: KProperty1<*, *> = Reflection.property1(AppliedCountViewReference())
    }

}
