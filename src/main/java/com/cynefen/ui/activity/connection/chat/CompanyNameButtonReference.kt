/*
 * Stands for ChatActivity's btnCompanyName property as a KProperty1, so code that takes a
 * reflected property can read that Button from a ChatActivity.
 */
package com.cynefen.ui.activity.connection.chat

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class CompanyNameButtonReference : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(ChatActivity::class.java)
    }

    /**
     * Unchecked cast: a receiver of another type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatActivity).btnCompanyName
    }

    override val name: String get() {
        return "btnCompanyName"
    }

    /**
     * JVM descriptor of the getter: takes no parameters and returns an android.widget.Button.
     */
    override fun getSignature(): String {
        return "getBtnCompanyName()Landroid/widget/Button;"
    }

    companion object {
        val property: KProperty1<*, *> = Reflection.property1(CompanyNameButtonReference())
    }

}
