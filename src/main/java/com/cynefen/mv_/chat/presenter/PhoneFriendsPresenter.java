package com.cynefen.mv_.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.api.connection.InterestedPhoneApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitPhoneFriendsApi;
import com.cynefen.mv_.model.dto.connection.InterestedPhone;
import com.cynefen.mv_.model.dto.connection.InterestedPhoneApiVO;
import com.cynefen.mv_.model.dto.connection.NotRegistered;
import com.cynefen.mv_.connection.view.NotRegisteredView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.connection.ui.InterestedPhoneView;
import com.cynefen.support.IntentHelper;
import com.cynefen.support.WebUrls;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.connection.AddRequestActivity;

import rx.schedulers.Schedulers;

/**
 * Loads phone contacts split into registered and not-registered users, and turns row actions into
 * SMS, e-mail or activity intents.
 */
public class PhoneFriendsPresenter implements NotRegisteredView  {
    private InterestedPhoneApi api;
    private InterestedPhoneView view;
    private com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider;
    private Activity activity;
    private PromptView listener;
    private InterestedPhone interestedPhone;
   private boolean empty;

    public PhoneFriendsPresenter(PromptView loadingView, InterestedPhoneView view, com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.listener = loadingView;
        this.lifecycleProvider = lifecycleProvider;
        api = new RetrofitPhoneFriendsApi();
        interestedPhone = new InterestedPhone();

    }

    @Override
    public void showNotRegistered(NotRegistered notRegistered) {
        // Phone wins over e-mail. An entry with both gets an SMS, and an entry with neither does
        // nothing.
        if (!TextUtils.isEmpty(notRegistered.getPhone())){
            String phoneNumber = notRegistered.getPhone();
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // The SMS body is the share text followed by the current user's career page URL.
            intent.putExtra("sms_body", activity.getString(R.string.text_share_connection_wechat_content) + getShareContent());
            activity.startActivity(intent);
        }else if (!TextUtils.isEmpty(notRegistered.getEmail())){
            String email = notRegistered.getEmail();
            Intent intent = IntentHelper.createEmailIntent(activity , email);
            activity.startActivity(intent);
        }
    }
    private String getShareContent(){
        return WebUrls.careerUrl(CynefenApplication.getInstance().getLogicHelper().getProfileStore().getUser().getUid());
    }

    @Override
    public void showInvitation(String uid) {
        Intent intent = new Intent(activity, AddRequestActivity.class);
        intent.putExtra("com.cynefen.ui.activity.connection.EXTRA_TARGET_UID", uid);
        // Request code 1024 is what the activity must match when the add-request result comes
        // back.
        activity.startActivityForResult(intent , 1024);
    }

    @Override
    public void showInviteError(String uid) {
        Intent intent = new Intent(activity, CareerActivity.class);
        intent.putExtra("EXTRA_USER_ID", uid);
        activity.startActivity(intent);
    }

    public void loadInterested(boolean isShowPrompt){
        // Only user-initiated loads show the prompt; refresh passes false.
        listener.setState(isShowPrompt, false);
        // The request runs on the io scheduler and is tied to DESTROY_VIEW, so its callbacks end
        // with the view.
        api.getInterestedPhone().lift(new ResultCheckTransformer()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(new rx.functions.Func1<InterestedPhoneApiVO, InterestedPhone>() {
            @Override
            public InterestedPhone call(InterestedPhoneApiVO interestedPhoneApiVO) {
                return interestedPhoneApiVO.getInterested();
            }

        }).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1<InterestedPhone>() {
            @Override
            public void call(InterestedPhone interestedPhone) {
                handleInterestedPhone(interestedPhone);
            }

            public void handleInterestedPhone(InterestedPhone interestedPhone) {
                PhoneFriendsPresenter.this.interestedPhone = interestedPhone;
                view.showInterestedPhone(PhoneFriendsPresenter.this.interestedPhone);
                // empty is true only when both lists are empty. It drives the empty prompt here and
                // the retry dialog's empty state.
                if (PhoneFriendsPresenter.this.interestedPhone.getRegistered().isEmpty() & PhoneFriendsPresenter.this.interestedPhone.getNotRegistered().isEmpty()) {
                    empty = true;
                } else {
                    empty = false;
                }
                // The same event is posted on success and on error, so the list's refresh ends
                // either way.
                de.greenrobot.event.EventBus.getDefault().post("event_end_phone_swiolayout");
                listener.setVisible(empty);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                listener.showDialog(ErrorMessages.toErrorMessage(throwable), empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reloads with the same prompt setting as the failed load.
                        loadInterested(isShowPrompt);
                    }
                });
                de.greenrobot.event.EventBus.getDefault().post("event_end_phone_swiolayout");
            }
        });
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }
    public void refresh() {
        // A pull-to-refresh reload without the loading prompt.
        loadInterested(false);
    }
}
