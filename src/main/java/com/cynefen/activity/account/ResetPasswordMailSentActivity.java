/*
 * Shows the reset-password-mail-sent layout under a toolbar titled with the retrieve-password
 * string and has no other behaviour.
 */
package com.cynefen.activity.account;

import android.os.Bundle;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;

public class ResetPasswordMailSentActivity extends BaseActivity {

    private static final String TAG = ResetPasswordMailSentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reset_password_mail_sent);
        setupToolbar(getString(R.string.retrieve_pwd));
    }
}
