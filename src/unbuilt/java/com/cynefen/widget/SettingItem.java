/*
 * Builds a settings row in code: a title, an optional subtitle whose text follows the checked
 * state, and an optional switch on the right. The two-argument constructor reads the XML
 * attributes and, when a key is given, loads or seeds the checked state through the SettingLogic
 * taken from the application; initView then creates the child views from those fields. Taps on the
 * row and on its switch both reach onClick, which flips checked, stores it under the key,
 * refreshes the subtitle and switch, and notifies the row's own listener. setEnabled keeps the
 * children's enabled state and colors in step with the row.
 */
package com.cynefen.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import carbon.widget.RelativeLayout;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.logic.SettingLogic;
import com.cynefen.utils.AndroidUtils;

public class SettingItem extends carbon.widget.RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private boolean hasSwitch;
    private boolean hasSubtitle;

    private String titleText;
    private String checkedSubtitle;
    private String uncheckedSubtitle;

    private int titleEnabledColor;
    private int subtitleEnabledColor;
    private int titleDisabledColor;
    private int subtitleDisabledColor;

    private String key;
    private boolean checked;

    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout container;
    /**
     * Row-level callback of this class's own OnClickListener type, not View's, fired at the end of
     * onClick.
     */
    private OnClickListener listener;

    private SwitchCompat switchView;

    /**
     * Chooses the color set in initView: 1 picks the plain text colors, while 0 and any other
     * value pick the _dark ones.
     */
    private int colorStyle = 0;
    private SettingLogic mSettingLogic;

    /**
     * Leaves mSettingLogic, key and the attribute flags unset, so this row gets a title with no
     * text, no subtitle or switch, and taps are never stored.
     */
    public SettingItem(Context context) {
        super(context);
        initView(context);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSettingLogic = CyneFenApplication.getInstance().getLogicHelper().getSocialProfile();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);

        hasSwitch = a.getBoolean(R.styleable.SettingItem_hasSwitch, false);
        hasSubtitle = a.getBoolean(R.styleable.SettingItem_hasSubtitle, false);
        titleText = a.getString(R.styleable.SettingItem_titleText);
        checkedSubtitle = a.getString(R.styleable.SettingItem_checkedSubtitle);
        uncheckedSubtitle = a.getString(R.styleable.SettingItem_uncheckedSubtitle);
        key = a.getString(R.styleable.SettingItem_key);
        colorStyle = a.getInt(R.styleable.SettingItem_colorStyle, 0);

        // With no key the row keeps checked false and never reads or writes SettingLogic.
        if (!TextUtils.isEmpty(key)) {

            // If isSettingEnabled reports the key, the checked state comes from hasSetting;
            // otherwise the XML checked attribute (true when absent) is used and written back with
            // setSetting.
            if (mSettingLogic.isSettingEnabled(key)) {
                checked = mSettingLogic.hasSetting(key);
            } else {
                checked = a.getBoolean(R.styleable.SettingItem_checked, true);
                mSettingLogic.setSetting(key, checked);
            }
        }

        // initView runs after all attributes are read, because it builds the views from
        // colorStyle, hasSwitch, hasSubtitle and checked.
        a.recycle();
        initView(context);
    }

    /**
     * defStyle is ignored; this just runs the two-argument constructor.
     */
    public SettingItem(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void initView(Context context) {
        mContext = context;
        Resources resources = getResources();

        switch (colorStyle) {
            case 0:
                this.titleEnabledColor = resources.getColor(R.color.primary_text_enabled_dark);
                this.subtitleEnabledColor = resources.getColor(R.color.secondary_text_enabled_dark);
                this.titleDisabledColor = resources.getColor(R.color.primary_text_disabled_dark);
                this.subtitleDisabledColor = resources.getColor(R.color.secondary_text_disabled_dark);
                break;
            case 1:
                this.titleEnabledColor = resources.getColor(R.color.primary_text_enabled);
                this.subtitleEnabledColor = resources.getColor(R.color.secondary_text_enabled);
                this.titleDisabledColor = resources.getColor(R.color.primary_text_disabled);
                this.subtitleDisabledColor = resources.getColor(R.color.secondary_text_disabled);
                break;
            default:
                this.titleEnabledColor = resources.getColor(R.color.primary_text_enabled_dark);
                this.subtitleEnabledColor = resources.getColor(R.color.secondary_text_enabled_dark);
                this.titleDisabledColor = resources.getColor(R.color.primary_text_disabled_dark);
                this.subtitleDisabledColor = resources.getColor(R.color.secondary_text_disabled_dark);
                break;

        }

        if (hasSwitch) {
            switchView = new SwitchCompat(mContext);
            // Horizontal padding of 2 dp, converted to pixels and rounded to a whole pixel.
            int padding = Math.round(AndroidUtils.dpToPx(2, getResources().getDisplayMetrics()));
            switchView.setPadding(padding, 0, padding, 0);
            // The fixed id is what the container's LEFT_OF rule points at.
            switchView.setId(R.id.switcherSettingItem);
            switchView.setChecked(checked);
            switchView.setOnClickListener(this);

            LayoutParams lpSwitchView = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, the value that switches on a rule taking no anchor view.
            lpSwitchView.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            lpSwitchView.addRule(ALIGN_PARENT_RIGHT, -1);
            switchView.setLayoutParams(lpSwitchView);

            addView(switchView);
        }

        container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lpContainer = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lpContainer.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // Keeps the title and subtitle to the left of the switch so text does not run under it.
        lpContainer.addRule(RelativeLayout.LEFT_OF, R.id.switcherSettingItem);
        container.setLayoutParams(lpContainer);

        titleView = new TextView(mContext);
        titleView.setText(titleText);
        updateTitleColor();
        // The dimension is already in pixels, so the size is set in PX units; giving it as sp
        // would scale it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.setting_item_size_text_title));
        ViewGroup.LayoutParams lpTitleView = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(lpTitleView);
        container.addView(titleView);

        // subtitleView stays null without hasSubtitle; updateSubtitleText and setEnabled check for
        // that.
        if (hasSubtitle) {
            subtitleView = new TextView(mContext);
            updateSubtitleText();
            updateSubtitleColor();
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.setting_item_size_text_subtitle));
            ViewGroup.LayoutParams lpSubtitleView = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleView.setLayoutParams(lpSubtitleView);
            container.addView(subtitleView);
        }
        addView(container);

        // Calls View's setOnClickListener directly, since this class's setOnClickListener only
        // stores a SettingItem.OnClickListener; without this, taps on the row would not reach
        // onClick.
        super.setOnClickListener(this);
    }

    /**
     * Shows checkedSubtitle or uncheckedSubtitle for the current flag; does nothing when there is
     * no subtitle.
     */
    private void updateSubtitleText() {
        if (subtitleView != null) {
            if (checked) {
                subtitleView.setText(checkedSubtitle);
            } else {
                subtitleView.setText(uncheckedSubtitle);
            }
        }
    }

    /**
     * Needs initView to have run, since titleView is used without a null check.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Makes a disabled row ignore taps as well as look disabled.
        super.setClickable(enabled);
        titleView.setEnabled(enabled);
        // Colors are refreshed after the child's enabled flag changes, because the update methods
        // read that flag.
        updateTitleColor();
        if (subtitleView != null) {
            subtitleView.setEnabled(enabled);
            updateSubtitleColor();
        }

        if (switchView != null) {
            switchView.setEnabled(enabled);
        }
    }

    /**
     * The title color follows titleView's own enabled state, not the row's.
     */
    private void updateTitleColor() {
        if (titleView.isEnabled()) {
            titleView.setTextColor(titleEnabledColor);
        } else {
            titleView.setTextColor(titleDisabledColor);
        }
    }

    private void updateSubtitleColor() {
        if (subtitleView.isEnabled()) {
            subtitleView.setTextColor(subtitleEnabledColor);
        } else {
            subtitleView.setTextColor(subtitleDisabledColor);
        }
    }

    /**
     * This overloads View's setOnClickListener with a different listener type, so it only stores
     * the callback used at the end of onClick.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * On a tap the switch toggles itself first; flipping checked here and then setting the switch
     * to that value keeps the two equal. Example: checked false, tap, checked becomes true,
     * setSetting(key, true) runs and the subtitle shows checkedSubtitle.
     */
    @Override
    public void onClick(View v) {

        checked = !checked;
        if (!TextUtils.isEmpty(key)) {
            mSettingLogic.setSetting(key, checked);
        }
        updateSubtitleText();
        if (switchView != null) {
            switchView.setChecked(checked);
        }
        if (listener != null) {
            listener.onSettingItemClick(this);
        }
    }

    public boolean getChecked() {
        return checked;
    }

    /**
     * Only assigns the flag; the subtitle, switch and stored setting stay as they are, and the
     * next onClick flips from this value.
     */
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    /**
     * The callback receives the row itself, so the caller can read its new state with getChecked.
     */
    public interface OnClickListener {
        void onSettingItemClick(SettingItem settingItem);
    }
}
