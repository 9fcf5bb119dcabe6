package com.cynefen.mv_.career.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.event.ObjectiveSegmentEvent;
import com.cynefen.event.ProfilesSegmentEvent;
import com.cynefen.event.EducationSegmentEvent;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.module.career.competitivestrength.CompetitiveStrengthActivity;
import com.cynefen.module.career.talentpool.TalentPoolActivity;
import com.cynefen.mv_.career.presenter.CareerDisplayPresenter;
import com.cynefen.mv_.career.ResumeView;
import com.cynefen.mv_.view2.AvatarView;
import com.cynefen.mv_.career2.CareerView;
import com.cynefen.mv_.view.career.CareerDetailView;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.api.career.CareerApi;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.CompetitiveStrength;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.model.dto.career.TalentPool;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.account.AccountSettingActivity;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.activity.connection.MyFriendEvaluationsActivity;
import com.cynefen.ui.activity.connection.VisitorsActivity;
import com.cynefen.ui.activity.connection.tag.MyTagsActivity;

import org.parceler.Parcels;

import rx.schedulers.Schedulers;

/**
 * 职业
 */
public class CareerPresenter implements CareerView {

    private Activity activity;
    private AvatarView avatarView;
    private CareerDetailView careerView;
    private ResumeView avatarUploader;
    private CareerApi careerApi;

    /**
     * Unread tag count from the latest sync event; it stays 0 until one arrives and is passed to
     * the tags screen.
     */
    private long unreadTagCount;

    /**
     * These fields are filled only by a successful loadCareer and replaced on each reload (firstSegment
     * also by an objective changed in My career); before that they are null.
     */
    private Objective.Segment firstSegment;
    private Career career;
    private TalentPool talentPool;
    private CompetitiveStrength competitiveStrength;
    private FragmentLifecycleProvider lifecycleProvider;

    public CareerPresenter(Activity activity, AvatarView avatarView, CareerDetailView careerView, FragmentLifecycleProvider lifecycleProvider) {
        this.activity = activity;
        this.avatarView = avatarView;
        this.careerView = careerView;
        careerApi = new RetrofitCareerApi();
        // The uploader gets the same activity and avatar view, so avatar and segment updates land
        // on this screen.
        avatarUploader = new CareerDisplayPresenter(this.activity, this.avatarView);
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void loadCareer() {
        // Both the success and the error callback clear the loading state, so the spinner is
        // turned off whichever way the request ends.
        careerApi.fetchCareer()
                .lift(new ResultCheckTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.functions.Action1<CareerApiVO>() {
                    @Override
                    public void call(CareerApiVO careerApiVO) {
                        // Cache the parts that openCompetitiveStrength, openPortfolio, share and
                        // the talent pool events use later, before updating the views.
                        career = careerApiVO.getCareer();
                        talentPool = careerApiVO.getTalentPool();
                        competitiveStrength = careerApiVO.getCompetitiveStrength();
                        CynefenApplication.getInstance().getLogicHelper().getProfileStore().saveCareer(careerApiVO.getCareer());
                        avatarUploader.showCareer(careerApiVO.getCareer());
                        // firstSegment feeds the extras sent by openTags and openTalentPool.
                        firstSegment = careerApiVO.getCareer().getObjective().getFirstSegment();
                        careerView.setLoading(false);
                        careerView.showCareer(careerApiVO);
                        careerView.showTalentPool(CareerPresenter.this.talentPool);
                        careerView.showCompetitiveStrength(competitiveStrength);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        careerView.setLoading(false);
                        careerView.showToast(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void uploadAvatar(Image image) {
        avatarUploader.showImage(image);
    }

    @Override
    public void openMyCareer() {
        Intent intent = new Intent(activity, MyCareerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void openCareer() {
        Intent intent = new Intent(activity, CareerActivity.class);
        // Opens the shared career screen with the signed-in user's own id; openCareerOf does the
        // same for any given id.
        intent.putExtra("EXTRA_USER_ID", CynefenApplication.getInstance().getLogicHelper().getProfileStore().getUser().getUid());
        activity.startActivity(intent);
    }

    @Override
    public void openAccountSetting() {
        Intent intent = new Intent(activity, AccountSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Shows the profile segment returned by the child activity that edited it.
     *
     * @param requestCode Integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  Integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 22999 with result code 12 shows a segment. Any other pair is ignored
        // and data is never read, so a null Intent is harmless there.
        switch (requestCode) {
            case 22999: {
                if (resultCode == 12) {
                    avatarUploader.showProfile((Profiles.Segment) data.getParcelableExtra("EXTRA_PROFILE"));
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void showContent() {
        careerView.showLoading();
    }

    @Override
    public void openVisitors(CareerApiVO careerData) {
        Intent intent = new Intent(activity, VisitorsActivity.class);
        Bundle extras = new Bundle();
        // The receiving screen must read this exact literal key, which names a different activity
        // class than the one started.
        extras.putParcelable("com.cynefen.ui.activity.connection.VisitorFriendListActivity.EXTRA_DATA", careerData);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    @Override
    public void openCareerOf(String userId) {
        Intent intent = new Intent(activity, CareerActivity.class);
        intent.putExtra("EXTRA_USER_ID", userId);
        activity.startActivity(intent);
    }

    @Override
    public void openFriendEvaluations() {
        // The tutorial flag is stored before navigating, so the hint is hidden now and stays
        // hidden on later visits.
        PrefsStore.setDisplayedEvaluationTutorial(true);
        careerView.showEmpty();
        Intent intent = new Intent(activity, MyFriendEvaluationsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void openTags() {
        PrefsStore.setDisplayedTagsMessageTutorial(true);
        careerView.showRetry();
        Intent intent = new Intent(activity, MyTagsActivity.class);
        Bundle extras = new Bundle();
        // firstSegment may still be null if the career has not loaded, and the count is 0 until a
        // sync event arrives.
        extras.putParcelable("extra_objective", firstSegment);
        extras.putLong("extra_unread_tag_count", unreadTagCount);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    @Override
    public void openTalentPool() {
        PrefsStore.setDisplayedTalentPoolTutorial(true);
        careerView.showNetworkError();
        Intent intent = new Intent(activity, TalentPoolActivity.class);
        // Unlike openTags, this leaves the objective extra out entirely while no career has
        // loaded.
        if (firstSegment != null) {
            intent.putExtra("com.cynefen.module.career.talentpool.TalentPoolActivity.Companion.EXTRA_OBJECTIVE", firstSegment);
        }
        activity.startActivity(intent);
    }

    @Override
    public void openCompetitiveStrength() {
        Intent intent = new Intent(activity, CompetitiveStrengthActivity.class);
        String uid = CynefenApplication.getInstance().getLogicHelper().getProfileStore().getUser().getUid();
        intent.putExtra("com.cynefen.module.career.competitivestrength.CompetitiveStrengthActivity.Companion.EXTRA_UID", uid);
        intent.putExtra("com.cynefen.module.career.competitivestrength.CompetitiveStrengthActivity.Companion.EXTRA_CAREER", career);
        // The competitive strength goes through Parcels.wrap, so the receiver must unwrap it with
        // Parcels.unwrap. The career is put in as is.
        intent.putExtra("com.cynefen.module.career.competitivestrength.CompetitiveStrengthActivity.Companion.EXTRA_COMPETITIVE_STRENGTH", Parcels.wrap(competitiveStrength));
        activity.startActivity(intent);
    }

    @Override
    public void openPortfolio() {
        // Does nothing until a career has loaded.
        if (career != null) {
            careerView.onCareerDone();
        }
    }

    @Override
    public void share(int target) {
        // The uid is read before the switch, so a signed-in user is needed even when the target
        // matches nothing.
        String uid = CynefenApplication.getInstance().getLogicHelper().getProfileStore().getUser().getUid();
        // Qiao targets get only the uid. External targets also get the cached career, which is
        // null before the first load.
        switch (target) {
            case R.string.share_target_qiao_live: {
                careerView.showInfo(uid);
                break;
            }
            case R.string.share_target_wechat_friends: {
                careerView.addCareer(career, uid);
                break;
            }
            case R.string.share_target_qiao_friends: {
                careerView.showCareerError(uid);
                break;
            }
            case R.string.share_target_wechat_moments: {
                careerView.setCareer(career, uid);
                break;
            }
            case R.string.share_target_tencent_qq: {
                careerView.updateCareer(career, uid);
                break;
            }
            case R.string.share_target_tencent_zone: {
                careerView.showCareerDetail(career, uid);
                break;
            }
            case R.string.share_target_sina_weibo: {
                careerView.deleteCareer(career, uid);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        de.greenrobot.event.EventBus.getDefault().register(this);

    }

    @Override
    public void onFailure() {
    }

    @Override
    public void hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(ProfilesSegmentEvent event) {
        avatarUploader.showProfile(event.getSegment());
    }

    public void onEvent(EducationSegmentEvent event) {
        avatarUploader.showEducation(event.getSegment());
    }

    public void onEvent(ObjectiveSegmentEvent event) {
        firstSegment = event.getSegment();
        avatarUploader.showObjective(event.getSegment());
    }

    public void onEvent(String event) {
        switch (event) {
            // Both sync notifications refresh the two unread counts in the same way.
            case "unreadMessageCountSyncronized":
            case "unreadMessageCountChanged": {
                // The evaluation count is only displayed. The tag count below is also kept for
                // openTags.
                rx.Observable.just(Long.valueOf(SyncManager.getInstance().getUnreadCount(132)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long unreadCount) {
                                careerView.loadCareer(unreadCount);
                            }
                        });

                rx.Observable.just(Long.valueOf(SyncManager.getInstance().getUnreadCount(133)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long unreadCount) {
                                // Stored so the next openTags passes the latest count.
                                unreadTagCount = unreadCount;
                                careerView.selectCareer(unreadCount);
                            }
                        });
                break;
            }
            case "event_my_career_edited":
            case "event_upload_avatar_successfully": {
                // An edit in My career or a new avatar triggers a full reload, which also
                // refreshes every cached field.
                loadCareer();
                break;
            }
            case "event_joined_talent_pool": {
                // Only the in-pool flag of the cached talent pool changes, and nothing is
                // refetched.
                talentPool.setInPool(true);
                careerView.showTalentPool(talentPool);
                break;
            }
            case "event_left_talent_pool": {
                talentPool.setInPool(false);
                careerView.showTalentPool(talentPool);
                break;
            }
            default:
                break;
        }
    }

}
