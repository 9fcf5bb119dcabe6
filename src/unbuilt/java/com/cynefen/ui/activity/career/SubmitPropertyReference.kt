/*
 * Stands for SearchCareerFilterActivity's submit property as a KProperty1, so reflection-based
 * callers can read that Button from an activity instance.
 */
package com.cynefen.ui.activity.career

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class SubmitPropertyReference : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(SearchCareerFilterActivity::class.java)
    }

    /**
     * Unchecked cast: passing another type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as SearchCareerFilterActivity).submit
    }

    override fun getName(): String {
        return "submit"
    }

    /**
     * JVM descriptor of the getter: no parameters, returns an android.widget.Button.
     */
    override fun getSignature(): String {
        return "getSubmit()Landroid/widget/Button;"
    }

    companion object {
        val property: KProperty1<*, *> = Reflection.property1(SubmitPropertyReference())
    }

}
