/*
 * Phone display contract: clear, show a given number, or hide it.
 */
package com.cynefen.mv_.account.binding

interface PhoneView {

    fun clearPhone()

    fun showPhone(phone:String)

    fun hidePhone()
}
