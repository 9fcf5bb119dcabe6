/*
 * Stands for SearchCareerFilterActivity's presenter property as a KProperty1, letting
 * reflection-based callers read that presenter from an activity instance.
 */
package com.cynefen.ui.activity.career

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class PresenterPropertyReference2 : PropertyReference1() {

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(SearchCareerFilterActivity::class.java)
    }

    /**
     * Unchecked cast: a receiver that is not a SearchCareerFilterActivity throws
     * ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as SearchCareerFilterActivity).presenter
    }

    override fun getName(): String {
        return "presenter"
    }

    /**
     * JVM descriptor of the getter: no parameters, returns a SearchCareerFilterPresenter.
     */
    override fun getSignature(): String {
        return "getPresenter()Lcom/cynefen/mv_/presenter/career/SearchCareerFilterPresenter;"
    }

    companion object {
        val property: KProperty1<*, *> = Reflection.property1(PresenterPropertyReference2())
    }

}
