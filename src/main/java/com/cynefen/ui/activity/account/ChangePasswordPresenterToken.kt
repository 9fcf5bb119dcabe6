/*
 * Type token that lets Kodein look up the ChangePasswordPresenter binding.
 */
package com.cynefen.ui.activity.account

import com.github.salomonbrys.kodein.TypeReference
import com.cynefen.mv_.account.binding.ChangePasswordPresenter

class ChangePasswordPresenterToken : TypeReference<ChangePasswordPresenter>()
