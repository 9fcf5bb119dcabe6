/*
 * Runs the portal screen: third-party login through ShareSDK, follow-up after login, registration
 * or skip, and StatService calls with the portal label on resume and destroy. shareTo attaches a
 * listener to the named platform. Its success callback calls loginWithThirdParty on the UI thread,
 * which repeats the account save and group fetch used by password login. onEvent picks the loading
 * state from the stored group flag.
 */
package com.cynefen.mvp.presenter.portal.impl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.portal.PortalActivity;
import com.cynefen.api.group.GroupWithCategoryListApi;
import com.cynefen.api.group.net.VolleyGroupWithCategoryApi;
import com.cynefen.api.portal.LoginApi;
import com.cynefen.api.portal.net.VolleyLoginApi;
import com.cynefen.dto.api.Login;
import com.cynefen.dto.group.Group;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.logic.UserLogic;
import com.cynefen.mvp.presenter.portal.PortalPresenter;
import com.cynefen.mvp.view.portal.PortalView;
import com.cynefen.utils.PropertiesUtil;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class PortalPresenterImpl implements PortalPresenter {
	
	/**
	 * Host activity; it supplies strings, the ShareSDK context and the UI thread for callbacks.
	 */
	PortalActivity activity;
	PortalView view;
	private LoginApi loginApi;
	GroupWithCategoryListApi groupApi;
	
	public PortalPresenterImpl(PortalActivity activity, PortalView view) {
		this.activity = activity;
		this.view = view;
		loginApi = new VolleyLoginApi();
		groupApi = new VolleyGroupWithCategoryApi();
	}

	@Override
	public void onStart() {
		EventBus.a().a(this);
	}

	@Override
	public void onResume() {
		StatService.b(activity, activity.getString(R.string.portal));
	}

	@Override
	public void onDestroy() {
		StatService.a(activity, activity.getString(R.string.portal));
	}
	
	@Override
	public void onCreate() {
		EventBus.a().c(this);
	}
	
	public void onEvent(String event) {
		// Other strings are ignored. Only the two account events, not skipLogin, also call
		// PushManager with the configured API key.
		if (event.equals("loginSuccessful") || event.equals("registSuccessful") || event.equals("skipLogin")) {
        	
			if (event.equals("loginSuccessful") || event.equals("registSuccessful")) {
			    PushManager.a(CyneFenApplication.getInstance(), 0,
			            PropertiesUtil.get("baidu.social.api.key"));
				
			}
			
			// The flag is the one written by the last successful group fetch, so a user in at
			// least one group gets showLoading.
			if (PreferenceHelper.isHasJoinedGroup()) {
				view.showLoading();
			} else {
				view.hideLoading();
			}
			
		}
	}
	
	@Override
	public void shareTo(final String platformName) {
		Platform platform = ShareSDK.a(activity, platformName);
		platform.a(new PlatformActionListener() {
			@Override
			public void a(Platform platform, int i,
					Throwable throwable) {

			}

			@Override
			public void a(final Platform platform, int i,
					HashMap<String, Object> hashMap) {
				// Runs on the UI thread because loginWithThirdParty updates the view right away.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loginWithThirdParty(platformName, platform.n().a(), platform
								.getDb().getUserName(), platform.getDb().getToken());
					}
				});
			}

			@Override
			public void a(Platform platform, int i) {

			}
		});
		
		platform.o();
		if (Wechat.d.equals(platformName)) { // 如果是微信
			platform.l();
		} else {
			platform.d(null);
		}
	}
	
	/**
	 * Exchanges the platform's id, nickname and token for an app account. showNotice with the
	 * progress key runs on each outcome: success after the group fetch, a group error, or a login
	 * failure.
	 */
	final void loginWithThirdParty(String type, final String thirdId, String nickname, String token) {
		view.showProgress("PortalLogin.loginconnect");
		loginApi.loginConnect(type, thirdId, nickname, token, new LoginApi.Callback() {
			@Override
			public void onSuccess(final Login login) {
				
				UserLogic logic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();

				/*
				 *  only save userId, userName, email, token.
				 */
				try {
					logic.updateAccount(login.getUser().getId(), login
							.getUser().getName(), login.getUser()
							.getEmail(), login.getUser().getToken());
				} catch (SQLException e) {
					// A storage failure is only printed, so the group fetch still runs.
					e.printStackTrace();
				}
				
				//保存欢迎图
				if (login.getWelcome() != null) {
					logic.setWelcome(login.getWelcome());
				}
				
				groupApi.getGroupsWithCategory(new GroupWithCategoryListApi.Callback() {
					@Override
					public void onSuccess(List<Group> groups) {
						/*
						 * confirm whether current user has joined groups.
						 */
						if (groups.size() > 0) {
							PreferenceHelper.setHasJoinedGroup(true);
						} else {
							PreferenceHelper.setHasJoinedGroup(false);
						}
						
						view.showNotice("PortalLogin.loginconnect");
						
						// Uses the same string as password login and as onEvent checks for.
						EventBus.a().d("loginSuccessful");
					}
					
					@Override
					public void onError(String msg) {
						view.showNotice("PortalLogin.loginconnect");
						view.showWarning(msg);
					}
				});

			}
			
			@Override
			public void onFailure(String msg) {
				
				view.showNotice("PortalLogin.loginconnect");

				view.showWarning(msg);
				
			}
		});
	}
	
	
}
