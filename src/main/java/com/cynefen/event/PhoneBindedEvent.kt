/*
 * Carries one phone number as a non-null string in a data class.
 */
package com.cynefen.event

data class PhoneBindedEvent(val phoneNumber: String)
