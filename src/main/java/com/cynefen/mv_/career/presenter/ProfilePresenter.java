/*
 * Backs a user's career-profile screen: it works out whose profile to show from the launch intent,
 * loads that user's career, connection, tags and published job count from the network, and sends
 * the results to three views. It also turns view callbacks into screen launches or friend,
 * relation and tag requests. handleIntent must run first, because it sets userId, which almost
 * every method reads. hideProgress then fills career, careerInfo, connection and tags, which most
 * later methods need. Tag choices build up in the selected and unselected id lists until
 * finishView submits them. Events reach onEvent only between showLoading and hideLoading.
 */
package com.cynefen.mv_.career.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.event.TagAgreeEvent;
import com.cynefen.event.TagsAddedEvent;
import com.cynefen.event.TitleEvent;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.model.api.career.CareerApi;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.api.connection.DeleteFriendApi;
import com.cynefen.mv_.model.api.connection.FriendApi;
import com.cynefen.mv_.model.api.connection.FriendRequestApi;
import com.cynefen.mv_.model.api.connection.RetrofitFriendApi;
import com.cynefen.mv_.model.api.connection.TagApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitDeleteFriendApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendRequestApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitTagApi;
import com.cynefen.mv_.model.api.job.JobApi;
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi;
import com.cynefen.mv_.model.database.DataStoreProvider;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.mv_.model.dto.connection.Connection;
import com.cynefen.mv_.model.dto.connection.Friend;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.mv_.model.dto.connection.tag.Tag;
import com.cynefen.mv_.model.dto.connection.tag.TagCountApiVO;
import com.cynefen.mv_.model.dto.job.PublishedCountApiVO;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.career.ResumeView;
import com.cynefen.mv_.view2.AvatarView;
import com.cynefen.mv_.view2.CareerListView;
import com.cynefen.mv_.view2.ConnectionView;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.career.CareerEducationsActivity;
import com.cynefen.ui.activity.career.CareerExperienceActivity;
import com.cynefen.ui.activity.career.CareerHonorsActivity;
import com.cynefen.ui.activity.career.CareerIssuesActivity;
import com.cynefen.ui.activity.career.CareerSkillsActivity;
import com.cynefen.ui.activity.career.CareerWorksActivity;
import com.cynefen.ui.activity.career.TheirPersonalInfoActivity;
import com.cynefen.ui.activity.connection.AddRequestActivity;
import com.cynefen.ui.activity.connection.CreateEvaluationsActivity;
import com.cynefen.ui.activity.connection.MutualFriendListActivity;
import com.cynefen.ui.activity.connection.OtherFriendEvaluationsActivity;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.ui.activity.group.OtherGroupActivity;
import com.cynefen.ui.activity.group.OtherGroupPostActivity;
import com.cynefen.ui.widget.tag.TagAdapter;
import com.cynefen.utils.rx.DefaultSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each CareerView callback does what its body does, which often differs from its name: showPicker
 * switches a tab, showCancel deletes a friend, and finishView submits tag choices. Every network
 * call subscribes off the main thread, delivers on the main thread and is bound to the activity's
 * DESTROY event, so no callback reaches the views after the activity is destroyed.
 */
public class ProfilePresenter implements CareerView {

    /**
     * Matches a path made of a slash, exactly 24 lowercase hex characters captured as group 1, and
     * an optional trailing slash; uppercase letters, other lengths or extra path segments do not
     * match.
     */
    private static final Pattern userPathPattern = Pattern.compile("^/([a-f0-9]{24})[/]?$");

    private CareerListView infoView; // 职业信息容器视图
    private AvatarView tagListView;
    private ConnectionView profileView; // 人脉视图

    /**
     * career, careerInfo, connection and tags stay null until hideProgress succeeds once; a reload
     * replaces them all together.
     */
    private Career career;
    private CareerApiVO careerInfo;
    private Connection connection;
    private Friend friend;
    /**
     * Set only by handleIntent and never empty after it returns; it is the id of the profile being
     * viewed, not of the signed-in user.
     */
    private String userId;

    private List<Tag> tags;

    /**
     * Built over tagListView in the constructor and used for the career, relation and image parts
     * of the display.
     */
    private ResumeView careerHelper;
    private DataStoreProvider userRepository;
    private CareerApi careerApi = new RetrofitCareerApi();
    private DeleteFriendApi deleteFriendApi = new RetrofitDeleteFriendApi();
    private FriendRequestApi friendRequestApi = new RetrofitFriendRequestApi();
    private TagApi tagApi = new RetrofitTagApi();
    private FriendApi friendApi = new RetrofitFriendApi();
    private JobApi jobsApi = new RetrofitJobsApi();
    /**
     * Count received from the tag-count request. Picking a tag whose name is not in tagNames
     * lowers it by one, unpicking raises it, and showError refuses to open tagging at zero or
     * below.
     */
    private int addTagCount;
    /**
     * Null until loadTagCount succeeds; onEvent replaces it with the names the event reports as
     * applied by me.
     */
    private List<String> tagNames;
    /**
     * Read from the intent extra with a default of true; it gates setRelationFlag and the
     * refreshing indicator in showHint.
     */
    private boolean displayChat;
    /**
     * True unless the loaded privacy mode is exactly "1"; it also decides whether infoView is
     * editable.
     */
    private boolean publicProfile;
    /**
     * Tag ids waiting to be agreed to or withdrawn on the next finishView; showTagPicker and
     * removeTag move an id from one list to the other, and showCancel and onEvent clear ids from
     * them.
     */
    private List<String> selectedTagIds;
    private List<String> unselectedTagIds;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;
    private Activity activity;
    /**
     * Zero until loadJobCount succeeds, so clearFields passes 0 if it runs before that.
     */
    private int jobCount;

    /**
     * Set only from a non-empty intent extra; while set and the user is not yet a friend,
     * updateFriendState shows the request text instead of the add-friend details.
     */
    private String friendRequestId = null;

    /**
     * Starts no request itself; the caller must call handleIntent before any loading method
     * because of userId.
     */
    public ProfilePresenter(Activity activity, ConnectionView profileView, CareerListView infoView, AvatarView tagListView, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider) {
        this.infoView = infoView;
        this.tagListView = tagListView;
        this.profileView = profileView;
        this.activity = activity;
        this.careerHelper = new CareerDisplayPresenter(this.activity, this.tagListView);
        this.userRepository = CynefenApplication.getInstance().getLogicHelper();
        this.lifecycleProvider = lifecycleProvider;

        selectedTagIds = new ArrayList<>();
        unselectedTagIds = new ArrayList<>();
    }

    @Override
    public void showText() {
        // Runs only while the tutorial flag is unset and the profile is someone else's; setting
        // the flag first makes later calls do nothing.
        if (!PrefsStore.isDisplayedTagsTutorial() && !userId.equals(userRepository.getProfileStore().getUser().getUid())) {
            PrefsStore.setDisplayedTagsTutorial(true);
            profileView.hideRefresh();
        }
    }

    @Override
    public void hideProgress() {
        // Loads the whole profile. With subscribeOn io and observeOn mainThread, both callbacks
        // run after this method returns, so setLoading(true) at the end always comes before the
        // setLoading(false) in either callback.
        careerApi.fetchCareerByCode(userId)
                .lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<CareerApiVO>() {
                    @Override
                    public void call(CareerApiVO careerApiVO) {
                        careerInfo = careerApiVO;
                        career = careerApiVO.getCareer();
                        connection = careerApiVO.getConnection();
                        // tags is never null after a successful load. showTagPicker, removeTag,
                        // showError and onEvent iterate it.
                        tags = careerApiVO.getTags() != null ? careerApiVO.getTags() : new ArrayList<Tag>();
                        // 展示職業檔案
                        careerHelper.showCareer(careerApiVO.getCareer());
                        // A privacy mode of "1" makes publicProfile false, which shows the loading
                        // state and makes infoView non-editable; null or any other value counts as
                        // public.
                        publicProfile = !"1".equals(careerApiVO.getPrivacyMode());
                        if (!publicProfile) {
                            profileView.showLoadingState();
                        }
                        // 判斷是否為自己的職業檔案
                        boolean myself = userId.equals(userRepository.getProfileStore().getUser().getUid());
                        if (!myself) {
                            careerHelper.showRelation(connection.getRelation());
                        }
                        infoView.setEditable(publicProfile);
                        infoView.showCareer(careerApiVO, myself);
                        profileView.updateRelation(connection.getRelation());
                        profileView.setLoading(false);

                        // 好友
                        if (!myself) {
                            // careerInfo is the object just stored above, so evaluated reflects
                            // this load.
                            updateFriendState(careerInfo.isEvaluated());
                        }

                        // load job count
                        loadJobCount();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the earlier career fields are kept, so a reload error leaves
                        // the previous data in place.
                        profileView.onRefresh();
                        profileView.showWarning(ErrorMessages.toErrorMessage(throwable));
                        profileView.setLoading(false);
                    }
                });
        profileView.setLoading(true);
    }

    private void loadJobCount() {
        jobsApi.getPublishedCount(userId)
                .lift(new ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<PublishedCountApiVO>() {

                    @Override
                    public void call(PublishedCountApiVO publishedCountApiVO) {
                        // Kept for clearFields, which passes it on to the jobs screen.
                        jobCount = publishedCountApiVO.getJobCount();
                        // The same count is both stored and shown, so the value shown matches what
                        // clearFields later passes on.
                        infoView.showSection(publishedCountApiVO.getJobCount());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        profileView.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void showEmpty() {
        // Requires a loaded career; career is null until hideProgress succeeds. The same holds for
        // every method that reads career below.
        Profiles.Segment fs = career.getProfiles().getFirstSegment();
        Intent intent = new Intent(activity, TheirPersonalInfoActivity.class);
        intent.putExtra("extra_profile", fs);
        activity.startActivity(intent);
    }

    @Override
    public void showImage(Image image) {
        careerHelper.showImage(image);
    }

    @Override
    public void showExperience(Experiences.Segment segment) {
        // Passes the whole experience list, the owner's first-segment name and the tapped
        // segment's id, so the detail screen can open on that segment; the five methods below do
        // the same for their own sections and extra keys.
        Intent intent = new Intent(activity, CareerExperienceActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("com.activity.career.CareerExperienceShowActivity.EXTRA_EXPERIENCE", career.getExperiences());
        data.putCharSequence("com.activity.career.CareerExperienceShowActivity.EXTRA_NAME", career.getProfiles().getFirstSegment().getName());
        data.putCharSequence("com.activity.career.CareerExperienceShowActivity.EXTRA_CURRENT_ID", segment.getId());
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    public void showEducation(Educations.Segment segment) {
        Intent intent = new Intent(activity, CareerEducationsActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("com.activity.career.CareerEducationsActivity.EXTRA_EDUCATION", career.getEducations());
        data.putCharSequence("com.activity.career.CareerEducationsActivity.EXTRA_NAME", career.getProfiles().getFirstSegment().getName());
        data.putCharSequence("com.activity.career.CareerEducationsActivity.EXTRA_CURRENT_ID", segment.getId());
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    public void showWork(Works.Segment segment) {
        Intent intent = new Intent(activity, CareerWorksActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("com.activity.career.CareerWorksActivity.EXTRA_WORK", career.getWorks());
        data.putCharSequence("com.activity.career.CareerWorksActivity.EXTRA_NAME", career.getProfiles().getFirstSegment().getName());
        data.putCharSequence("com.activity.career.CareerWorksActivity.EXTRA_CURRENT_ID", segment.getId());
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    public void showHonor(Honors.Segment segment) {
        Intent intent = new Intent(activity, CareerHonorsActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("com.activity.career.CareerHonorsActivity.EXTRA_HONOR", career.getHonors());
        data.putCharSequence("com.activity.career.CareerHonorsActivity.EXTRA_NAME", career.getProfiles().getFirstSegment().getName());
        data.putCharSequence("com.activity.career.CareerHonorsActivity.EXTRA_CURRENT_ID", segment.getId());
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    public void showIssue(Issues.Segment segment) {
        Intent intent = new Intent(activity, CareerIssuesActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("com.activity.career.CareerIssuesActivity.EXTRA_ISSUE", career.getIssues());
        data.putCharSequence("com.activity.career.CareerIssuesActivity.EXTRA_NAME", career.getProfiles().getFirstSegment().getName());
        data.putCharSequence("com.activity.career.CareerIssuesActivity.EXTRA_CURRENT_ID", segment.getId());
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    public void showSkill(Skills.Segment segment) {
        Intent intent = new Intent(activity, CareerSkillsActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("com.activity.career.CareerSkillsActivity.EXTRA_SKILL", career.getSkills());
        data.putCharSequence("com.activity.career.CareerSkillsActivity.EXTRA_NAME", career.getProfiles().getFirstSegment().getName());
        data.putCharSequence("com.activity.career.CareerSkillsActivity.EXTRA_CURRENT_ID", segment.getId());
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    public void showDialog() {
        infoView.onLoad();
    }

    @Override
    public void refreshList() {
        // 加朋友
        Intent intent = new Intent(activity, AddRequestActivity.class);
        Bundle bundle = new Bundle();
        // The possible relation is added only when the connection has one; the result comes back
        // to the activity under request code 1024.
        bundle.putCharSequence("com.cynefen.ui.activity.connection.EXTRA_TARGET_UID", userId);
        String relation = connection.getPossibleRelation() != null ? connection.getPossibleRelation().getValue() : null;
        if (relation != null) {
            bundle.putCharSequence("com.cynefen.ui.activity.connection.EXTRA_POSSIBLE_RELATION", relation);
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1024);
    }

    @Override
    public void scrollToTop() {
        // 进入聊天
        if (connection.isFriend()) {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("extra_conversation", new Conversation(friend));
            activity.startActivity(intent);
        }
    }

    @Override
    public void showPicker() {
        // 展示標籤 (the last tag is the blank one CareerAdapter appends for the add button)
        if (tags != null && tags.size() > 1) {
            // infoView.getCount() is used as the tab index to select.
            profileView.selectTab(infoView.getCount());
        } else {
            showTitle(activity.getResources().getString(R.string.text_friend_no_tags));
        }
    }

    @Override
    public void showSave() {
        String myUid = userRepository.getProfileStore().getUser().getUid();
        // Evaluating yourself is refused with a toast; otherwise the evaluation screen opens with
        // request code 1025.
        if (userId.equals(myUid)) {
            profileView.showToastRes(R.string.text_evaluate_self_not_permitted);
        } else {
            Intent intent = new Intent(activity, CreateEvaluationsActivity.class);
            intent.putExtra("com.cynefen.ui.activity.connection.CreateEvaluations.EXTRA_ID", userId);
            intent.putExtra("com.cynefen.ui.activity.connection.CreateEvaluations.EXTRA_NAME", career.getProfiles().getFirstSegment().getName());
            activity.startActivityForResult(intent, 1025);
        }
    }

    @Override
    public void showName(final String id) {
        // id is the friend-request id passed in, not userId. On success the screen switches to the
        // friend state without a reload, and TagAgreeEvent carries both the request id and the
        // viewed user's id.
        friendRequestApi.passFriendRequest(id)
                .lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        profileView.showWarning(activity.getResources().getString(R.string.text_pass_friend_success));
                        // 修改UI显示为好友
                        profileView.showEmptyState();
                        // Builds the same Friend as updateFriendState does, so chat can open
                        // without reloading the profile (Chat checks the connection).
                        connection.setFriend(true);
                        friend = new Friend();
                        friend.setUid(userId);
                        friend.setCareer(career);
                        if (displayChat) {
                            profileView.setRelationFlag(userId, careerInfo.isEvaluated());
                        }

                        profileView.onSaveFailed();

                        // Posted last, after the local friend state is updated, so subscribers on
                        // the posting thread see this presenter already in the friend state.
                        de.greenrobot.event.EventBus.getDefault().post(new TagAgreeEvent(id, userId));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        profileView.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void showCancel() {
        // 删除朋友
        deleteFriendApi.deleteFriend(userId)
                .lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        // Set before the reload so that code running before the reload returns
                        // already sees a non-friend connection.
                        connection.setFriend(false);
                        profileView.showWarning(activity.getResources().getString(R.string.text_delete_friend_success));
                        // 修改UI状态
                        profileView.onLoadMore();

                        selectedTagIds.clear();
                        unselectedTagIds.clear();
                        hideProgress();

                        de.greenrobot.event.EventBus.getDefault().post(new TitleEvent(userId));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        profileView.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void showConnection(Connection connection) {
        // 进入共同好友的界面
        Intent intent = new Intent(activity, MutualFriendListActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("com.cynefen.ui.activity.connection.MutualFriendListActivity.EXTRA_DATA", connection);
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    public void showDescription(String id) {
        // 进入其他朋友的职业档案
        Intent intent = new Intent(activity, CareerActivity.class);
        // Opens a new profile screen for another user; that screen's own presenter resolves the id
        // in handleIntent from this extra.
        intent.putExtra("EXTRA_USER_ID", id);
        activity.startActivity(intent);
    }

    @Override
    public void showDelete() {
        Intent intent = new Intent(activity, OtherFriendEvaluationsActivity.class);
        intent.putExtra(OtherFriendEvaluationsActivity.EXTRA_ID_KEY, userId);
        activity.startActivity(intent);
    }

    @Override
    public void showTagPicker(Tag tag, TagAdapter<Tag> adapter) {
        // Moves the id into the selected list and marks the matching entry in tags as agreed.
        // Example: with addTagCount 3 and tagNames ["A"], picking "B" leaves 2, and picking "A"
        // leaves 3.
        if (unselectedTagIds.contains(tag.getId())) {
            unselectedTagIds.remove(tag.getId());
        }

        selectedTagIds.add(tag.getId());
        // Requires tags to be loaded; only the first tag with the same id is updated.
        for (Tag t : tags) {
            if (t.getId().equals(tag.getId())) {
                t.setAgree(true);
                break;
            }
        }
        // 不在标签列表中
        if (tagNames == null || !tagNames.contains(tag.getName())) {
            addTagCount--;
        }
        adapter.notifyChanged();

    }

    @Override
    public void removeTag(Tag tag, TagAdapter<Tag> adapter) {
        // The mirror of showTagPicker: the id leaves the selected list and joins the unselected list.
        if (selectedTagIds.contains(tag.getId())) {
            selectedTagIds.remove(tag.getId());
        }

        unselectedTagIds.add(tag.getId());
        for (Tag t : tags) {
            if (tag.getId().equals(t.getId())) {
                t.setAgree(false);
                break;
            }
        }
        // 不在标签列表中
        if (tagNames == null || !tagNames.contains(tag.getName())) {
            addTagCount++;
        }
        adapter.notifyChanged();
    }

    @Override
    public void finishView() {
        Observable<BaseValue> completeObservable = null;
        // Chooses one of four cases: both lists non-empty merges the two requests, one non-empty
        // list sends only that request, and two empty lists just go back without a request.
        if (selectedTagIds.size() > 0 && unselectedTagIds.size() > 0) {
            // merge runs both requests together; onCompleted fires only after both finish, and an
            // error from either goes to onError, which goes back without clearing the lists.
            completeObservable = Observable.merge(agreeTagsObservable(), disagreeTagsObservable());
        } else if (selectedTagIds.size() > 0) { // 有选择的标签
            completeObservable = agreeTagsObservable();
        } else if (unselectedTagIds.size() > 0) { // 取消选择的标签
            completeObservable = disagreeTagsObservable();
        } else {
            profileView.onBack();
            return;
        }
        profileView.setLoading(true);
        completeObservable.lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new DefaultSubscriber<BaseValue>() {


                    @Override
                    public void onError(Throwable e) {
                        profileView.showWarning(ErrorMessages.toErrorMessage(e));
                        profileView.setLoading(false);
                        profileView.onBack();
                    }

                    @Override
                    public void onCompleted() {
                        profileView.setLoading(false);
                        profileView.onBack();
                    }
                });
    }

    private Observable<BaseValue> agreeTagsObservable() {
        // Each request sends its whole list as one JSON array of id strings, for example
        // ["a","b"].
        return tagApi.addTag(JSON.toJSONString(selectedTagIds));
    }

    private Observable<BaseValue> disagreeTagsObservable() {
        return tagApi.removeTag(JSON.toJSONString(unselectedTagIds));
    }

    @Override
    public void showTitle(String type) {
        profileView.showWarning(type);
    }

    @Override
    public void showEdit() {
        // 进入对方的圈子话题首页
        Intent intent = new Intent(activity, OtherGroupActivity.class);
        Bundle data = new Bundle();
        data.putCharSequence("com.cynefen.ui.activity.group.OtherGroupActivity.EXTRA_UID", userId);
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    public void showAdd() {
        // 进入对方的 圈子话题列表
        Intent intent = new Intent(activity, OtherGroupPostActivity.class);
        Bundle data = new Bundle();
        data.putCharSequence("com.cynefen.ui.fragment.group.OtherGroupPostFragment.EXTRA_UID", userId);
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    public void showHint() {
        // Only the refreshing indicator depends on displayChat; the reload always runs.
        if (displayChat) {
            profileView.setRefreshing(true);
        }
        hideProgress();
    }

    @Override
    public void showError() {
        // Checked in order: a non-friend gets the friendship hint, then a count of zero or below
        // gets the limit hint, and only then does the tagging view open.
        if (!connection.isFriend()) {
            profileView.showToastRes(R.string.text_not_friend_agree_tag_hint);
        } else if (addTagCount <= 0) {
            profileView.showToastRes(R.string.text_agree_count_max_hint);
        } else {
            // Collects the agreed tags that have an id. No scheduler is involved, so the list is
            // built and the callback runs straight away on the calling thread.
            Observable.from(tags).filter(new Func1<Tag, Boolean>() {
                @Override
                public Boolean call(Tag tag) {
                    return tag.getId() != null && tag.getAgree();
                }
            }).toList().subscribe(new Action1<List<Tag>>() {
                @Override
                public void call(List<Tag> tags) {
                    Objective objective = career.getObjective();
                    String intentionName = null;
                    // The intention name stays null when the career has no objective or no first
                    // segment.
                    if (objective != null && objective.getFirstSegment() != null) {
                        intentionName = objective.getFirstSegment().getIntentionName();
                    }
                    profileView.showTagged(userId, tags, getCount(), tagNames, intentionName);
                }
            });
        }
    }

    @Override
    public void showRelation(Relation relation) {
        // Choosing a relation only asks for confirmation; the request is sent by removeRelation.
        profileView.onSaveSuccess();
        profileView.showRelation(relation);
    }

    @Override
    public void removeRelation(Relation relation) {
        // 调整朋友关系
        friendApi.changeFriendRelation(userId, relation.getValue())
                .lift(new ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        profileView.showWarning(activity.getString(R.string.text_change_friend_relation_request_sent));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        profileView.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void showLoading() {
        // Must be paired with hideLoading; onEvent receives TagsAddedEvent only while this
        // presenter is registered.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onRetry() {
    }

    /**
     * Chooses one of three displays: a friend gets a fresh Friend for chat and the friend
     * controls, a non-friend with a pending request id gets the request text, and any other case
     * gets the add-friend details. Example: not a friend, no request id, and common points
     * [school, city] gives type = school's type.
     */
    private void updateFriendState(boolean evaluated) {
        String type = null;
        String relation = null;
        if (connection.isFriend()) {
            friend = new Friend();
            friend.setUid(userId);
            friend.setCareer(career);
            // 是好友，打开聊天
            if (displayChat) {
                profileView.setRelationFlag(userId, evaluated);
            }
            profileView.onSaveFailed();
        } else if (!TextUtils.isEmpty(friendRequestId)) {
            profileView.showMessageText(friendRequestId);
        } else {
            // 不是好友，显示加好友
            List<Connection.CommonPoint> commonPoints = com.annimon.stream.Optional.ofNullable(connection.getCommonPoints()).orElse(new ArrayList<Connection.CommonPoint>());
            // 只显示第一个共同点
            type = commonPoints.isEmpty() ? null : commonPoints.get(0).getType();
            // 每次都显示关系
            relation = connection.getPossibleRelation() != null ? connection.getPossibleRelation().getValue() : null;

            profileView.showConnectionDetail(userId, type, relation);
        }
    }

    @Override
    public void handleIntent(Intent intent) {

        // Reads the id either from a data URI path or, when the intent has no data, from the
        // EXTRA_USER_ID extra.
        com.annimon.stream.Optional<String> uriPath = com.annimon.stream.Optional.ofNullable(intent.getData())
                .map(new com.annimon.stream.function.Function<Uri, String>() {
                    @Override
                    public String apply(Uri value) {
                        return value.getPath();
                    }
                });
        if (uriPath.isPresent()) {
            // Assigned before matching, so a URI whose path fails the pattern leaves this literal
            // in userId and passes the emptiness check below.
            userId = "dummy";
            Matcher matcher = userPathPattern.matcher(uriPath.get());
            if (matcher.matches() && matcher.groupCount() == 1) {
                userId = matcher.group(1);
            }
        } else {
            userId = intent.getStringExtra("EXTRA_USER_ID");
        }


        // An empty or missing id, possible only on the extra path, makes the presenter unusable,
        // so it fails at once.
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("user id must not be empty.");
        }

        // Only a non-empty extra overwrites the field, so a later intent without one keeps the
        // earlier request id.
        if (!TextUtils.isEmpty(intent.getStringExtra("FRIEND_REQUEST_ID"))) {
            friendRequestId = intent.getStringExtra("FRIEND_REQUEST_ID");
        }
        // The tag count loads here, separately from hideProgress, so tagging limits are fetched
        // once per intent and not on every reload.
        displayChat = intent.getBooleanExtra("EXTRA_DISPLAY_CHAT", true);
        // Until this request succeeds, addTagCount is 0 and tagNames is null. showTagPicker and
        // removeTag treat a null tagNames as "name not applied yet".
        loadTagCount();
    }

    @Override
    public int getCount() {
        return addTagCount;
    }

    private void loadTagCount() {
        // lift comes after observeOn here, so the result check runs on the main thread, unlike the
        // other requests.
        tagApi.getTagCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new Action1<TagCountApiVO>() {
                    @Override
                    public void call(TagCountApiVO tagCountApiVO) {
                        addTagCount = tagCountApiVO.getAddTagCount();
                        tagNames = tagCountApiVO.getTags();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        profileView.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }


    /**
     * Called on the posting thread between showLoading and hideLoading. tagNames must already be
     * loaded, because its size is read first. Example: tagNames had 2 names and the event lists 3
     * from me, so addTagCount drops by 1. Then each new tag whose name is not among those 3 costs
     * one more.
     */
    public void onEvent(TagsAddedEvent tagEvent) {
        List<Tag> newTags = tagEvent.getTags();
        List<String> newNames = tagEvent.getTagsFromMe();
        // 扣除新贴的标签数
        addTagCount -= newNames.size() - tagNames.size();
        tagNames = newNames;
        for (Tag newTag : newTags) {
            if (!tagNames.contains(newTag.getName())) {
                addTagCount--;
            }
        }
        // 这些标签无需再提交
        for (Tag tag : newTags) {
            // These ids were just applied through the add-tags flow, so finishView must not send
            // them again.
            if (selectedTagIds.contains(tag.getId())) {
                selectedTagIds.remove(tag.getId());
            }
            if (unselectedTagIds.contains(tag.getId())) {
                unselectedTagIds.remove(tag.getId());
            }
        }

        // 已经貼過的標籤進行更新
        for (Tag tag : tags) {
            if (newTags.contains(tag)) {
                if (!tag.getAgree()) {
                    tag.setAgree(true);
                    tag.setAgreeCount(tag.getAgreeCount() + 1);
                }
                newTags.remove(tag);
            }
        }
        // 加到新貼過的標籤，剩餘的是未貼過的標籤
        if (newTags.size() > 0) {
            // The tags still left are new to this profile and are inserted before the last entry.
            // Example: with 4 tags they go in at index 3, and an empty list clamps the index to 0.
            tags.addAll(Math.max(tags.size() - 1, 0), newTags);
        }
        infoView.onSave();
    }

    @Override
    public void clearFields() {
        // Needs a loaded career; jobCount is 0 if the job-count request has not yet succeeded.
        profileView.showConnectionInfo(userId, career.getProfiles().getFirstSegment().getName(), jobCount);
    }

    @Override
    public void resetView() {
        // Does nothing until a career has loaded, so this callback is safe to call before the
        // first load finishes.
        if (career != null) {
            profileView.onCareerDone();
        }
    }

    @Override
    public void showSection(int item) {
        // The menu item is a string resource id naming a share target; each known target maps to
        // one profileView call with the current career and userId, and an unknown id does nothing.
        switch (item) {
            case R.string.share_target_wechat_friends:
                profileView.addCareer(career, userId);
                break;
            case R.string.share_target_wechat_moments:
                profileView.setCareer(career, userId);
                break;
            case R.string.share_target_sina_weibo:
                profileView.deleteCareer(career, userId);
                break;
            case R.string.share_target_qiao_friends:
                profileView.showCareerError(userId);
                break;
            case R.string.share_target_qiao_live:
                profileView.showInfo(userId);
                break;
            case R.string.share_target_tencent_qq:
                profileView.updateCareer(career, userId);
                break;
            case R.string.share_target_tencent_zone:
                profileView.showCareerDetail(career, userId);
                break;
            default:
                break;
        }
    }
}
