/*
 * Stands for ChatActivity's btnSend property as a KProperty1, so reflection-based callers can read
 * that Button from a ChatActivity instance.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class SendButtonReference : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(ChatActivity::class.java)
    }

    /**
     * Unchecked cast: a receiver that is not a ChatActivity throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatActivity).btnSend
    }

    override val name: String get() {
        return "btnSend"
    }

    /**
     * JVM descriptor of the getter: no parameters, returns an android.widget.Button.
     */
    override fun getSignature(): String {
        return "getBtnSend()Landroid/widget/Button;"
    }

    companion object {
        val property: KProperty1<*, *> = Reflection.property1(SendButtonReference())
    }

}
