/*
 * Stands for ChatActivity's chatPresenter property as a KProperty1, letting reflection-based
 * callers read that presenter from a ChatActivity instance.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class ChatPresenterReference : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(ChatActivity::class.java)
    }

    /**
     * Unchecked cast: any receiver that is not a ChatActivity throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatActivity).chatPresenter
    }

    override val name: String get() {
        return "chatPresenter"
    }

    /**
     * JVM descriptor of the getter: no parameters, returns a ChatPresenter.
     */
    override fun getSignature(): String {
        return "getChatPresenter()Lcom/cynefen/mv_/presenter/connection/ChatPresenter;"
    }

    /**
     * Built once when the companion loads and shared by every caller through this field.
     */
    companion object {
        val property: KProperty1<*, *> = Reflection.property1(ChatPresenterReference())
    }

}
