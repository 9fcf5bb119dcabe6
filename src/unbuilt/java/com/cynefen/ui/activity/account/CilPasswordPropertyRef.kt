/*
 * Describes the cilPassword property of BindPhoneAndPasswordActivity as a KProperty1, created once
 * in the companion and read by casting the receiver.
 */
package com.cynefen.ui.activity.account

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class CilPasswordPropertyRef : PropertyReference1() {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BindPhoneAndPasswordActivity::class.java)

    override fun get(receiver: Any?): Any? = (receiver as BindPhoneAndPasswordActivity).cilPassword

    override fun getName(): String = "cilPassword"

    /**
     * JVM getter descriptor returning CareerInfoLayout; it must stay in step with the property's
     * name and type.
     */
    override fun getSignature(): String = "getCilPassword()Lcom/cynefen/ui/view/career/CareerInfoLayout;"

    companion object {
        @JvmField
        val cilPasswordProperty: KProperty1<*, *> = Reflection.property1(CilPasswordPropertyRef())
    }
}
