/*
 * Entry screen for signing in. onCreate binds the views and starts the presenter. If the user is
 * already logged in it calls EventBus.a().d("loginSuccessful"); otherwise it adds LoginFragment
 * and lets a tap on the third-party panel hide it. Taps reach onThirdpartyLogin, which reveals the
 * panel with staggered items, or a loginWith method, which gives one ThirdPartyLogin app key to
 * the presenter. Back either closes the panel or needs a second press within two seconds to exit.
 */
package com.cynefen.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import butterknife.ButterKnife;

import carbon.beta.TransitionLayout;
import carbon.widget.FrameLayout;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.MainActivity;
import com.cynefen.activity.group.ChooseGroupActivity;
import com.cynefen.constants.ThirdPartyLogin;
import com.cynefen.fragment.portal.LoginFragment;
import com.cynefen.logic.UserLogic;
import com.cynefen.mvp.presenter.portal.PortalPresenter;
import com.cynefen.mvp.presenter.portal.impl.PortalPresenterImpl;
import com.cynefen.mvp.view.portal.PortalView;

import de.greenrobot.event.EventBus;

import java.util.List;

/***
 * 
 * @category Activity 门户页面
 */
public class PortalActivity extends BaseActivity

implements PortalView {

    private static final String TAG = PortalActivity.class.getSimpleName();
    // 两秒内再次按返回键才退出
    public static boolean exitPending = false;

    private PortalPresenter presenter;

    /**
     * Initialised with the field, so getLogicHelper() runs during construction, before onCreate.
     */
    private UserLogic userLogic = getLogicHelper().getUserLogic();

    /**
     * Panel shown by showLoginView; its visibility decides what the back button does.
     */
    View thirdpartyLoginView;
    TransitionLayout thirdpartyLoginTransitionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portal);
        ButterKnife.inject(this);
        presenter = new PortalPresenterImpl(this, this);
        presenter.onStart();

        if (userLogic.isLoggedIn()) {// 已登录
            EventBus.a().d("loginSuccessful");
        } else {// 未登录
            LoginFragment loginFragment = new LoginFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_login_part, loginFragment).commit();

            // Set only in the logged-out branch: any tap on the panel hides it.
            thirdpartyLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideLoginView();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // An open panel takes the back press first, so exiting needs the panel closed.
        if (thirdpartyLoginView.getVisibility() == View.VISIBLE) {
            hideLoginView();
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {
                // A press at 0 ms arms exit, and a second press before 2000 ms exits. After 2000
                // ms the flag is cleared and the next press only shows the tip again.
                exitPending = true;
                showToast(getString(R.string.tips_exit));
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2 * 1000);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space in the layout.
     */
    final void hideLoginView() {
        thirdpartyLoginView.setVisibility(View.INVISIBLE);
    }

    private void showLoginView() {
        // Does nothing when already visible, so repeated taps don't restart the reveal.
        if (thirdpartyLoginView.getVisibility() != View.VISIBLE) {
            // Resets to the first child and hides every view in the list from layout.a("animate")
            // before showing the panel, so the items can appear one by one.
            thirdpartyLoginTransitionLayout.setCurrentChild(0);
            FrameLayout layout = (FrameLayout) thirdpartyLoginTransitionLayout.getChildAt(0);
            final List<View> animateItems = layout.a("animate");
            // 置隐藏
            for (int i = 0; i < animateItems.size(); i++) {
                animateItems.get(i).setVisibility(View.INVISIBLE);
            }
            thirdpartyLoginView.setVisibility(View.VISIBLE);

            // 逐个置显
            thirdpartyLoginView.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200 ms after the panel is shown. Item i appears 40*i ms after that, so
                    // three items appear at 200, 240 and 280 ms.
                    for (int i = 0; i < animateItems.size(); i++) {
                        // Copied into a final local so the inner Runnable can capture it.
                        final int index = i;
                        thirdpartyLoginView.getHandler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                animateItems.get(index).setVisibility(View.VISIBLE);
                            }
                        }, 40 * i);
                    }
                }
            }, 200);
        }
    }

    void onThirdpartyLogin() {
        showLoginView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onResume();
    }

    /**
     * Each loginWith method passes the app key of one ThirdPartyLogin constant to the presenter.
     * The injector's listeners call these methods.
     */
    void loginWithQzone() {
        presenter.loginWithThirdParty(ThirdPartyLogin.QZONE.getAppKey());
    }

    void loginWithWeixin() {
        presenter.loginWithThirdParty(ThirdPartyLogin.WECHAT.getAppKey());
    }
    
    void loginWithRenren() {
        presenter.loginWithThirdParty(ThirdPartyLogin.RENREN.getAppKey());
    }

    void loginWithSinaWeibo() {
        presenter.loginWithThirdParty(ThirdPartyLogin.SINA_WEIBO.getAppKey());
    }

    void loginWithTencentWeibo() {
        presenter.loginWithThirdParty(ThirdPartyLogin.TENCENT_WEIBO.getAppKey());
    }

    /**
     * 显示空白菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void showLoading() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void hideLoading() {
        Intent intent = new Intent(this, ChooseGroupActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showErrorMessage(String message) {
        super.showCancelableLoadingDialog((Object) message);
    }

    @Override
    public void showNotice(String message) {
        super.cancelLoadingDialog((Object) message);
    }

    @Override
    public void showWarning(String message) {
        showDialog(message);
    }
}
