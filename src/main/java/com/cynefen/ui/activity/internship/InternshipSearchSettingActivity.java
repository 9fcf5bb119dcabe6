/*
 * Lets the user edit internship search conditions: intention, city, internship time, daily pay and
 * push notifications. onCreate unwraps a SearchCondition from the launch intent and fills the
 * views from it, or starts with a new one. It registers with EventBus, so the onEvent handlers can
 * take picker results and update the condition. submit copies the dropdown value and the intention
 * into the condition and hands it to the presenter; finishWithCondition then posts the condition
 * as an event and closes the screen.
 */
package com.cynefen.ui.activity.internship;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.event.CityPickedEvent;
import com.cynefen.event.DistrictPickedEvent;
import com.cynefen.event.IntentionEvent;
import com.cynefen.event.InternshipSearchConditionEvent;
import com.cynefen.mv_.presenter.internship.ISearchConditionPresenter;
import com.cynefen.mv_.internship.presenter.SearchConditionPresenter;
import com.cynefen.mv_.view.internship.InternshipSearchView;
import com.cynefen.mv_.model.database.impl.CityDatabase;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Intention;
import com.cynefen.mv_.model.dto.job.SearchCondition;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.city.CityPickerActivity;
import com.cynefen.ui.activity.intention.ChooseIntentionActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.widget.DropdownMenu;

import de.greenrobot.event.EventBus;

import org.parceler.Parcels;

/**
 * 实习搜索设置页
 */
public class InternshipSearchSettingActivity extends BaseActivity implements InternshipSearchView {

    @BindView(R.id.cil_intention)
    CareerInfoLayout mCilIntention;

    @BindView(R.id.ll_checkbox_container)
    View mCheckBoxContainer;

    @BindView(R.id.cil_city)
    CareerInfoLayout mCilCity;

    @BindView(R.id.dm_intern_time)
    DropdownMenu mDmInternTime;

    @BindView(R.id.iv_triangle)
    ImageView mIvTriangle;

    @BindView(R.id.cil_pay_per_day)
    CareerInfoLayout mCilPayPerDay;

    @BindView(R.id.cil_intern_time)
    CareerInfoLayout mCilInternTime;

    @BindView(R.id.tv_time_label)
    TextView mTvTimeLabel;

    @BindView(R.id.cb_receive_notification)
    CheckBox mCbReceiveNotification;

    /**
     * Shared by the event handlers and submit; if unwrapping yields null, onCreate replaces it
     * with a new condition, so later code can use it directly.
     */
    SearchCondition searchCondition;

    /**
     * Package-visible because NotificationCheckListener calls setPushEnabled on it.
     */
    ISearchConditionPresenter presenter;

    /**
     * Kept apart from searchCondition and copied into it only in submit, so a newly picked
     * intention enters the condition only when the user submits.
     */
    private Intention intention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_filter);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; between the two, the onEvent methods receive
        // picker results.
        EventBus.getDefault().register(this);
        setupToolbar(getString(R.string.text_job_practice_intention));

        searchCondition = (SearchCondition) Parcels.unwrap(getIntent().getParcelableExtra("extra_data"));
        presenter = new SearchConditionPresenter(this, this);
        mCilInternTime.setAutoFocusView(mCilPayPerDay);
        // 倒三角图标恒为黑色
        mIvTriangle.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        // 编辑框只能输入数字
        EditText editText = mCilPayPerDay.getEditText();
        assert editText != null;
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setSelection(editText.getText().length());
        mCilPayPerDay.addTextWatcher(new FinishBlueClickListener(this));
        // 设置是否接受通知
        mCbReceiveNotification.setOnCheckedChangeListener(new NotificationCheckListener(this));
        // 设置点击行联动接收通知状态
        mCheckBoxContainer.setOnClickListener(new NotificationRowClickListener(this));

        // 显示搜索条件
        if (searchCondition != null) {
            // 显示实习时间
            if (searchCondition.getWorktime() != null) {
                // The stored worktime is passed minus one, e.g. a stored 3 is shown with
                // setItemText(2).
                mDmInternTime.setItemText(searchCondition.getWorktime() - 1);
            } else {
                mDmInternTime.setItemText("请选择");
                // Light grey marks the time as unset until DropdownCollapseListener resets the
                // color after a dropdown click.
                mTvTimeLabel.setTextColor(getResources().getColor(R.color.text_light_grey));
            }
            // 显示日薪
            if (searchCondition.getDayPay() != null && searchCondition.getDayPay() != 0) {
                mCilPayPerDay.setText(searchCondition.getDayPay().toString());
            }
            // 显示城市
            if (searchCondition.getCityId() != null) {
                // Only the city id is stored in the condition, so the display name is looked up in
                // the local city database.
                showCity(new CityDatabase().findCityName(searchCondition.getCityId()));
            }
            // 显示职业意向
            if (searchCondition.getIntent() != null) {
                intention = searchCondition.getIntent();
                showIntention(searchCondition.getIntent().getName());
            }
        } else { // 初始化搜索条件
            searchCondition = new SearchCondition();
        }
        mDmInternTime.setAfterClickListener(new DropdownCollapseListener(this));
        presenter.subscribePush();
    }

    @Override
    public void setNotificationChecked(boolean checked) {
        // Changing the checked state this way also fires NotificationCheckListener, which passes
        // the same value to setPushEnabled.
        mCbReceiveNotification.setChecked(checked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_internship_search_setting);
    }

    @SuppressWarnings("unused")
    public void onEvent(DistrictPickedEvent event) {
        // The district event is wrapped into a City only to read back its name and code; the code
        // becomes the condition's city id.
        City city = new City();
        city.setName(event.getName());
        city.setCode(event.getCode());
        searchCondition.setCityId(city.getCode());
        showCity(city.getName());
    }

    @SuppressWarnings("unused")
    public void onEvent(CityPickedEvent event) {
        // The city event's code is stored directly as the city id; both handlers show the name the
        // same way.
        searchCondition.setCityId(event.getCode());
        showCity(event.getName());
    }

    /**
     * 显示城市名称
     *
     * @param name 城市名称
     */
    private void showCity(String name) {
        // A null or empty name clears the field rather than passing the value through.
        if (TextUtils.isEmpty(name)) {
            mCilCity.setText("");
        } else {
            mCilCity.setText(name);
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // A dropdown value of 0 means nothing was chosen and is stored as a null worktime; e.g. a
        // value of 2 is stored as 2, and on the next open it is shown with setItemText(1).
        if (mDmInternTime.getItemValue() != 0) {
            searchCondition.setWorktime(mDmInternTime.getItemValue());
        } else {
            searchCondition.setWorktime(null);
        }
        // Stays null if no intention was loaded or picked, which then clears the intention in the
        // condition.
        searchCondition.setIntent(intention);
        // The city id is already in searchCondition from the pick events, so submit does not read
        // the city view.
        presenter.saveSearchCondition(searchCondition);
    }

    @OnClick(R.id.cil_city)
    public void chooseCity() {
        Intent intent = new Intent(this, CityPickerActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_CITY_ANY", true);
        extras.putBoolean("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_DISTRICT_ANY", true);
        intent.putExtras(extras);
        // No result is requested; this screen takes the pick from its CityPickedEvent and
        // DistrictPickedEvent handlers.
        startActivity(intent);
    }

    @OnClick(R.id.cil_intention)
    public void chooseIntention() {
        Intent intent = new Intent(this, ChooseIntentionActivity.class);
        intent.putExtra("com.cynefen.ui.activity.job.ChooseIntentionActivity.EXTRA_PICK_INTENTION_TITLE", getString(R.string.text_internships_intention));
        intent.putExtra("com.cynefen.ui.activity.job.ChooseIntentionActivity.EXTRA_PICK_INTENTION_WITH_ANY", true);
        // No result is requested; the chosen intention arrives through the IntentionEvent handler.
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    public void onEvent(IntentionEvent intentionEvent) {
        intention = intentionEvent.getIntention();
        if (intention != null) {
            showIntention(intention.getName());
        }
    }

    /**
     * 显示意向名称
     *
     * @param name 意向名称
     */
    private void showIntention(String name) {
        if (TextUtils.isEmpty(name)) {
            mCilIntention.setText("");
        } else {
            mCilIntention.setText(name);
        }
    }

    @Override
    public void finishWithCondition(SearchCondition searchCondition) {
        // Posts the saved condition to EventBus subscribers, then closes this screen.
        InternshipSearchConditionEvent event = new InternshipSearchConditionEvent(searchCondition);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

}
