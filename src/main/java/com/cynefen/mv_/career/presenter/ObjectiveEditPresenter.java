/*
 * Edits the job objective segment, which is always saved through the edit API. The constructor
 * copies the intention and city from the segment into local holders and derives the seeking flag
 * from its status. View callbacks and EventBus events (city, district and intention picks,
 * delivered while registered through showLoading) update those holders, store picked cities and
 * intentions in IntentionStore and call refresh. showTextError validates, copies the holders into
 * the segment, clearing the seeking fields when the user is not seeking, and posts it; the
 * returned segment is rendered with state 12.
 */
package com.cynefen.mv_.career.presenter;

import android.text.Editable;
import android.text.TextUtils;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.profile.ProfileSection;
import com.cynefen.event.CityPickedEvent;
import com.cynefen.event.DistrictPickedEvent;
import com.cynefen.event.IntentionEvent;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.career.CareerPostWithImagesApi;
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi;
import com.cynefen.mv_.model.database.IntentionStore;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Intention;
import com.cynefen.mv_.model.dto.career.Address;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.CareerPostResultVO;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.career.TextSectionView;
import com.cynefen.mv_.view2.ObjectiveView;
import com.cynefen.utils.text2.ChineseCounter;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class ObjectiveEditPresenter implements TextSectionView {

    private ObjectiveView view;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;
    /**
     * Non-null by the constructor's precondition; it is changed in place by showTextError before
     * being sent.
     */
    private Objective.Segment segment;
    private CareerPostWithImagesApi editApi;
    /**
     * Local holders for the picked intention, the city as Address (sent on save) and City (stored
     * in IntentionStore), and the job title; they reach the segment only in showTextError.
     */
    private Intention intention;
    private Address address;
    private City city;
    private String jobTitle;
    // 默认为求职中
    private boolean seeking = true;

    /**
     * Receives every picked city and intention as it is picked, independently of saving.
     */
    private IntentionStore database;

    /**
     * segment must be non-null. When it has an intention id, its city is read too
     * and must be non-null.
     */
    public ObjectiveEditPresenter(ObjectiveView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider, Objective.Segment segment) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        editApi = new RetrofitEditSectionApi();
        address = new Address();
        city = new City();
        intention = new Intention();
        this.segment = segment;
        // The intention and address are prefilled only when an intention id is present. Otherwise
        // the address name stays null, so a save leaves the segment's city untouched unless a city
        // is picked.
        if (segment.getIntentionId() != null) {
            intention.setName(segment.getIntentionName());
            intention.setCode(segment.getIntentionId());
            address.setName(segment.getCity().getName());
            address.setValue(segment.getCity().getValue());
        }
        jobTitle = segment.getJobTitle();
        // Status "0" means seeking, as the seeking box the view checks from the same status.
        seeking = "0".equals(segment.getSeekJobStatus());
        // The store comes from the application's logic helper and is used by the pick handlers.
        database = CynefenApplication.getInstance().getLogicHelper().getIntentionStore();
    }

    @Override
    public void showTextError(){
        // The request is created first but is filled only if validation passes.
        CareerPostApiVO requestVO = new CareerPostApiVO();
        // 求职中
        if(seeking){
            // A non-empty title must be 2 to 20 long as counted by ChineseCounter, and an empty
            // title is allowed; a 1-long title, for example, shows the warning and sends nothing.
            if(!TextUtils.isEmpty(jobTitle) && !ChineseCounter.isLengthInRange(jobTitle, 2, 20)){
                view.showWarning(CynefenApplication.getInstance().getString(R.string.text_length_limit_with_field_name, 2, 20,CynefenApplication.getInstance().getString(R.string.text_objective_name)));
                return;
            }
            segment.setSeekJobStatus("0");
            // The city is replaced only once an address name is known, either from the segment or
            // from a pick.
            if(address.getName()!=null)
                segment.setCity(address);
            segment.setJobTitle(jobTitle);
            // intention is always created in the constructor, so this copies its name and code
            // even when they are still null.
            if(intention!=null){
                segment.setIntentionName(intention.getName());
                segment.setIntentionId(intention.getCode());
            }
            // Each checked job-kind box adds one fixed label, and at least one box must be checked
            // or the save stops with a warning.
            List<String> values = new ArrayList<String>(2);
            if(view.isObjectiveValid())
                values.add("\u5168\u804c");
            if(view.isObjectiveEmpty())
                values.add("\u5b9e\u4e60");
            if(values.isEmpty()) {
                view.showWarning(CynefenApplication.getInstance().getString(R.string.text_job_kind_must_not_be_empty));
                return;
            }
            segment.setJobKind(values);
        } else {
            // 暂不求职
            segment.setSeekJobStatus("1");
            // When not seeking, job kind, intention, city and title are all cleared, so only the
            // status and the id carry meaning.
            segment.setJobKind(null);
            segment.setId(segment.getId());
            segment.setIntentionName(null);
            segment.setIntentionId(null);
            segment.setCity(null);
            segment.setJobTitle(null);
        }
        requestVO.setSectionName(ProfileSection.OBJECTIVE.getValue());
        requestVO.setData(segment);
        // Loading is cleared in both the success and the error callback.
        view.setLoading(true);
        // Only the request is posted here, with no image lists.
        editApi.post(requestVO)
                .subscribeOn(Schedulers.io())
                .lift(new ResultCheckTransformer())
                .map(new rx.functions.Func1<CareerPostResultVO, Objective.Segment>() {
                    @Override
                    public Objective.Segment call(CareerPostResultVO careerPostResultVO) {
                        return careerPostResultVO.getObjective();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object data) {
                        handleSegment((Objective.Segment) data);
                    }

                    public void handleSegment(Objective.Segment segment) {
                        view.setLoading(false);
                        render(segment);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object error) {
                        handleError((Throwable) error);
                    }
                    public void handleError(Throwable error) {
                        view.setLoading(false);
                        view.showWarning(ErrorMessages.toErrorMessage(error));
                    }
                });
    }

    /**
     * Interface callbacks with no behaviour here.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showLoading() {
        // Needed for the city, district and intention events to reach the onEvent methods; it must
        // be paired with hideLoading.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the name, updates the holder, stores it in IntentionStore and refreshes;
     * IntentionEvent also routes here.
     */
    public void onIntentionPicked(String code, String intentionName) {//职业意向
        view.showObjectiveError(intentionName);
        intention.setCode(code);
        intention.setName(intentionName);
        database.saveIntention(intention);
        refresh();
    }

    @Override
    public void showText(Editable editable) {
        // A null editable is ignored and keeps the previous title.
        if(editable != null) {
            jobTitle = editable.toString();
            refresh();
        }
    }


    @Override
    public void setEnabled(boolean enabled){
        // The flag chooses which branch showTextError takes on the next save.
        this.seeking = enabled;
        refresh();
    }

    /**
     * District and city picks are handled identically: the name and code fill both the Address
     * sent on save and the City stored in IntentionStore.
     */
    public void onEvent(DistrictPickedEvent event) {
        view.setObjective(event.getName());
        address.setName(event.getName());
        address.setValue(event.getCode());
        city.setName(event.getName());
        city.setCode(event.getCode());
        database.saveCity(city);
        refresh();
    }

    public void onEvent(CityPickedEvent event) {
        view.setObjective(event.getName());
        address.setName(event.getName());
        address.setValue(event.getCode());
        city.setName(event.getName());
        city.setCode(event.getCode());
        database.saveCity(city);
        refresh();
    }

    public void onEvent(IntentionEvent event) {
        onIntentionPicked(event.getIntention().getCode(), event.getIntention().getName());
    }


    private void render(Objective.Segment segment) {
        // Always uses state 12, because this presenter only edits.
        view.showObjectiveAt(segment, 12);
    }

    private void refresh(){
        // Every change leads to the content view; nothing here depends on validity.
        view.showContentView();
    }
}
