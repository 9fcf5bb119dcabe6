/*
 * Type token letting Kodein resolve the ErrorView binding used as this screen's presenter.
 */
package com.cynefen.ui.activity.account

import com.github.salomonbrys.kodein.TypeReference
import com.cynefen.mv_.account.binding.ErrorView

class RegisterPresenterToken : TypeReference<ErrorView>()
