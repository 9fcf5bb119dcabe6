/*
 * Declares a single method that injects into a ChangePasswordActivity and returns one.
 */
package com.cynefen.di.components.account;

import com.cynefen.ui.activity.account.ChangePasswordActivity;

public interface ChangePasswordComponent {

    // 将该组件提供的实例对象注入给ChangePasswordActivity
    public ChangePasswordActivity inject(ChangePasswordActivity activity);
}
