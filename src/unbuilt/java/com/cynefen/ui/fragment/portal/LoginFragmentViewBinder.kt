/*
 * Wires the forgot-password view to LoginFragment.findPassword. bind fetches the view by its id,
 * stores it on an unbinder from createUnbinder, and sets a click listener that calls the target's
 * method.
 */
package com.cynefen.ui.fragment.portal

import android.view.View
import butterknife.Unbinder
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.cynefen.R

open class `LoginFragment$$ViewBinder`<T : LoginFragment> : ViewBinder<T> {

    override fun bind(finder: Finder?, target: T, source: Any?): Unbinder {
        val unbinder = createUnbinder(target)
        // A null finder throws NullPointerException here because of the `!!`.
        val view: View = finder!!.findRequiredView(source, R.id.forget_password, "method 'findPassword'")
        unbinder.forgetPasswordView = view
        view.setOnClickListener {
                    target.findPassword()
                }
        return unbinder
    }

    /**
     * Open so that a subclass can return its own unbinder.
     */
    protected open fun createUnbinder(target: T): LoginFragmentUnbinder<T> {
        return LoginFragmentUnbinder(target)
    }

}
