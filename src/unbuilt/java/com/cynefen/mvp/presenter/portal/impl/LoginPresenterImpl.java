/*
 * Validates login input and drives a two-step sign-in: the account call, then a group fetch that
 * records whether the user has joined any group. login collects localized errors, or hands the
 * trimmed input to doLogin. doLogin delays the request on a Handler and reports back through
 * LoginView. If either call fails, progress is hidden and the message is shown.
 */
package com.cynefen.mvp.presenter.portal.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.api.group.GroupWithCategoryListApi;
import com.cynefen.api.group.net.VolleyGroupWithCategoryApi;
import com.cynefen.api.portal.LoginApi;
import com.cynefen.api.portal.net.OkLoginApi;
import com.cynefen.dto.api.Login;
import com.cynefen.dto.group.Group;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.logic.UserLogic;
import com.cynefen.mvp.presenter.portal.LoginPresenter;
import com.cynefen.mvp.view.portal.LoginView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LoginPresenterImpl implements LoginPresenter {
	
	LoginView view;
	LoginApi loginApi;
	GroupWithCategoryListApi groupApi;
	
	/**
	 * Application context, used only to read the error strings.
	 */
	private Context context;
	
	public LoginPresenterImpl(LoginView view) {
		this.view = view;
		this.loginApi = new OkLoginApi();
		this.groupApi = new VolleyGroupWithCategoryApi();
		this.context = CyneFenApplication.getInstance();
	}

	@Override
	public void checkNotEmpty(String account, String password) {
		// Both fields must be non-empty. Whitespace-only text still counts as filled, because
		// trimming happens later in login.
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
			view.enableLoginButton();
		} else {
			view.disableLoginButton();
		}
		
	}

	@Override
	public void login(String account, String password) {
		final List<String> errList = new ArrayList<String>();
		if (TextUtils.isEmpty(account)) {
			errList.add(context.getString(R.string.prompt_account_error));
		} if (TextUtils.isEmpty(password)) {
			errList.add(context.getString(R.string.prompt_password_error));
		} 
		if (errList.size() > 0) {
			view.showErrors(errList);
		} else {
			doLogin(account.trim(), password.trim());
		}
	}

	@Override
	public void onClear() {
		view.clearInput();
	}
	
	private void doLogin(final String account, final String password) {
		view.showProgress();

		// new Handler() binds to the calling thread's Looper, so login must run on a thread that
		// has one. The request starts 1500 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				//判断登录结果，并捕获异常
				loginApi.login(account, password, new LoginApi.Callback() {
					@Override
					public void onSuccess(Login login) {
						UserLogic logic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
						
						/*
						 * only save userId, userName, email and token.
						 */
						try {
							// A storage failure is only printed, and the flow still goes on to the
							// welcome image and the group fetch.
							logic.updateAccount(login.getUser().getId(), login
									.getUser().getName(), login.getUser()
									.getEmail(), login.getUser().getToken());
						} catch (SQLException e) {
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
								
								//通知完成登录
								EventBus.a().d("loginSuccessful");
							}
							
							@Override
							public void onError(String msg) {
								view.hideProgress();
								view.showError(msg);
								view.onLoginFailed();
							}
						});
					}
					
					@Override
					public void onFailure(String msg) {
						// 隐藏进度条
						view.hideProgress();

                        view.showError(msg);
						
						view.onLoginFailed();
					}
				});		
			}
		}, 1500);
		
	}
}
