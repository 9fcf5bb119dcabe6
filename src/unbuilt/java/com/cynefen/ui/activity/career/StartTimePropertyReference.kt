/*
 * Stands for SearchCareerFilterActivity's startTime property as a KProperty1, letting
 * reflection-based callers read that CareerInfoLayout from an activity instance.
 */
package com.cynefen.ui.activity.career

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class StartTimePropertyReference : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(SearchCareerFilterActivity::class.java)
    }

    /**
     * Unchecked cast: a receiver that is not a SearchCareerFilterActivity throws
     * ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as SearchCareerFilterActivity).startTime
    }

    override fun getName(): String {
        return "startTime"
    }

    /**
     * JVM descriptor of the getter: no parameters, returns a CareerInfoLayout.
     */
    override fun getSignature(): String {
        return "getStartTime()Lcom/cynefen/ui/view/career/CareerInfoLayout;"
    }

    companion object {
        val property: KProperty1<*, *> = Reflection.property1(StartTimePropertyReference())
    }

}
