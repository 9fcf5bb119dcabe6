/*
 * Entry screen for logging in. If UserStore reports a logged-in user, it skips the login UI.
 * Otherwise it adds a LoginFragment and offers a third-party login panel, which opens with a
 * staggered reveal and closes on a tap or a back press. Each platform button asks the presenter to
 * log in with one SharePlatform name. Three of the PasswordView callbacks leave for another screen
 * and finish this one.
 */
package com.cynefen.ui.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import carbon.beta.TransitionLayout;
import carbon.widget.FrameLayout;

import com.cynefen.R;
import com.cynefen.di.components.portal.DaggerPortalActivityComponent;
import com.cynefen.di.modules.portal.PortalActivityModule;
import com.cynefen.mv_.login.view.LoginView;
import com.cynefen.mvp.model.database.UserStore;
import com.cynefen.mvp.login.PasswordView;
import com.cynefen.share.SharePlatform;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.ReplenishProfileActivity;
import com.cynefen.ui.activity.account.BindPhoneAndPasswordActivity;
import com.cynefen.ui.fragment.portal.LoginFragment;

import java.util.List;

public class PortalActivity extends BaseActivity implements PasswordView{

    /**
     * Initialised when the activity object is constructed, before onCreate runs.
     */
    private UserStore accountStore = getDatabase().getUserStore();

    @Bind(R.id.transitionlayout_thirdparty_login)
    TransitionLayout thirdpartyLoginTransitionLayout;

    @Bind(R.id.ll_thirdparty_login)
    View thirdpartyLoginView;

    // 连按两次退出
    public static boolean backPressedOnce = false;

    /**
     * Not assigned in this class; PortalActivityMembersInjector sets it. Every presenter call
     * below relies on that injection having run first.
     */
    LoginView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portal);
        ButterKnife.bind(this);
        presenter.onStop();
        // 如果已经登录，跳过登录界面
        if (accountStore.isUserLoggedIn()) {
            // For a logged-in user only this string is handed on. No fragment is added, and the
            // tap-to-hide listener is not attached.
            b.a.a.c_2.a().c("loginSuccessful");
        } else {
            // 未登录，则显示登录界面
            // 加载登录界面
            LoginFragment loginPortalFragment = new LoginFragment();
            u_().a().a(R.id.fl_container, loginPortalFragment).a();
            // 第三方登录界面显示时，用户点击则将其隐藏
            thirdpartyLoginView.setOnClickListener(new HideLoginViewListener(this));
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the panel first. The exit logic runs only when the panel is not VISIBLE, and
        // INVISIBLE counts as closed.
        if (thirdpartyLoginView.getVisibility() == View.VISIBLE) {
            // 第三方登录界面显示时，按返回键只把第三方登录界面隐藏
            hideThirdpartyLogin();
            return;
        }
        // Exit needs two presses within 2000 ms. The first press sets the flag, shows a toast and
        // schedules ResetBackPressedRunnable. A second press before the reset calls
        // super.onBackPressed, and a press after it starts over. The flag is static, so every
        // PortalActivity instance shares it.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        super.showToast(getString(R.string.text_click_once_to_exit));
        new Handler().postDelayed(new ResetBackPressedRunnable(this), 2000);
    }

    /**
     * INVISIBLE keeps the panel's layout space. The method is package-private so that
     * HideLoginViewListener can call it.
     */
    final void hideThirdpartyLogin() {
        thirdpartyLoginView.setVisibility(View.INVISIBLE);
    }

    private void showThirdpartyLogin() {
        // Does nothing while the panel is already VISIBLE, so a repeat tap cannot restart the
        // reveal.
        if (thirdpartyLoginView.getVisibility() != View.VISIBLE) {
            // Resets the transition layout to its first child. The views returned there for
            // "animate" are hidden first so they can reappear one at a time.
            thirdpartyLoginTransitionLayout.setCurrentChild(0);
            List<View> views = ((FrameLayout)thirdpartyLoginTransitionLayout.getChildAt(0)).a("animate");
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setVisibility(View.INVISIBLE);
            }
            thirdpartyLoginView.setVisibility(View.VISIBLE);
            // Worked timing: 200 ms after the panel shows, item i is scheduled i times 40 ms
            // later, so four items appear at 200, 240, 280 and 320 ms.
            thirdpartyLoginView.getHandler().postDelayed(new ShowLoginItemsRunnable(this, views), 200);
        }
    }

    @OnClick(R.id.btn_thirdparty_login)
    void thirdpartyLogin() {
        showThirdpartyLogin();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onStart();
    }

    @Override
    public String getScreenName() {
        return getString(R.string.stat_page_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onPause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onResume();
    }

    @OnClick(R.id.btn_qq_login)
    void qqLogin() {
        presenter.loginWithPlatform(SharePlatform.QZONE.getName());
    }

    @OnClick(R.id.btn_weixin_login)
    void weixinLogin() {
        presenter.loginWithPlatform(SharePlatform.WECHAT.getName());
    }

    @OnClick(R.id.ll_renren_login)
    void renrenLogin() {
        presenter.loginWithPlatform(SharePlatform.RENREN.getName());
    }

    @OnClick(R.id.ll_sina_weibo_login)
    void sinaWeiboLogin() {
        presenter.loginWithPlatform(SharePlatform.SINA_WEIBO.getName());
    }

    @OnClick(R.id.ll_baidu_login)
    void baiduLogin() {
        presenter.loginWithPlatform(SharePlatform.BAIDU.getName());
    }

    /**
     * Builds the component with this activity in both module arguments and injects into this
     * activity.
     */
    @Override
    public void onSetup() {
        DaggerPortalActivityComponent.builder().portalActivityModule(new PortalActivityModule(this, this)).build().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * showProgress, hideProgress and close each start another screen and call finish, so back
     * cannot return to this portal.
     */
    @Override
    public void showProgress() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void hideProgress() {
        startActivity(new Intent(this, BindPhoneAndPasswordActivity.class));
        finish();
    }

    @Override
    public void close() {
        startActivity(new Intent(this, ReplenishProfileActivity.class));
        finish();
    }

    @Override
    public void showCancelableLoading(String message) {
        super.showCancelableLoading(message);
    }

    @Override
    public void cancelLoading(String message) {
        super.cancelLoading(message);
    }

    @Override
    public void showWarning(String message) {
        super.showKeyword(message);
    }
}
