/*
 * Describes the _toolbar property as a KProperty1 built once in the companion; get reads it by
 * casting the receiver.
 */
package com.cynefen.ui.activity.account

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

/**
 * Property reference to the `_toolbar` property of [BindPhoneAndPasswordActivity].
 */
internal class ToolbarPropertyRef : PropertyReference1() {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BindPhoneAndPasswordActivity::class.java)

    /**
     * Any receiver other than a BindPhoneAndPasswordActivity throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as BindPhoneAndPasswordActivity)._toolbar

    override fun getName(): String = "_toolbar"

    override fun getSignature(): String = "get_toolbar()Landroid/support/v7/widget/Toolbar;"

    companion object {
        @JvmField
        val toolbarProperty: KProperty1<*, *> = Reflection.property1(ToolbarPropertyRef())
    }
}
