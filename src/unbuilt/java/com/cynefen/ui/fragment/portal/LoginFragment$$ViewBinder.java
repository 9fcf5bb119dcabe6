/*
 * Binds LoginFragment's three view fields and the forget-password click from a view source,
 * looking up each view by its id.
 */
package com.cynefen.ui.fragment.portal;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required; the text names the field or method the view serves in any
        // failure report.
        view = finder.findRequiredView(source, R.id.edt_account, "field 'mEdtAccount'");
        target.mEdtAccount = finder.castView(view, R.id.edt_account, "field 'mEdtAccount'");
        view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
        target.mEdtPassword = finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'loginBtn'");
        target.loginBtn = finder.castView(view, R.id.btn_login, "field 'loginBtn'");
        // This view is looked up only to receive the click listener; no field holds it.
        view = finder.findRequiredView(source, R.id.forget_password, "method 'findPassword'");
        view.setOnClickListener(new ForgetPasswordClickListener(this, target));
    }
}
