package com.cynefen.ui.activity.account

import com.e.b.a.w
import com.cynefen.mv_.account.binding.ChangePasswordPresenter

/**
 * Fixes the type argument to ChangePasswordPresenter and is passed as the lookup key for the
 * presenter.
 */
class ChangePasswordPresenterToken : w<ChangePasswordPresenter>()
