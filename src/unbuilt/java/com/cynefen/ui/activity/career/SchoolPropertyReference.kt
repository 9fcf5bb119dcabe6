/*
 * Stands for SearchCareerFilterActivity's school property as a KProperty1, so reflection-based
 * callers can read that CareerInfoLayout from an activity instance.
 */
package com.cynefen.ui.activity.career

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class SchoolPropertyReference : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(SearchCareerFilterActivity::class.java)
    }

    /**
     * Unchecked cast: any other receiver type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as SearchCareerFilterActivity).school
    }

    override fun getName(): String {
        return "school"
    }

    /**
     * JVM descriptor of the getter: takes no parameters and returns a CareerInfoLayout.
     */
    override fun getSignature(): String {
        return "getSchool()Lcom/cynefen/ui/view/career/CareerInfoLayout;"
    }

    companion object {
        val property: KProperty1<*, *> = Reflection.property1(SchoolPropertyReference())
    }

}
