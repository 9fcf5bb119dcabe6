/*
 * Builds a settings row entirely in code: a title, an optional subtitle whose text follows the
 * checked state, and an optional SwitchCompat on the right. When inflated from XML, the checked
 * state is loaded from the application's PreferenceStore under an attribute-given key, and a
 * default is stored when the key is absent. Every toggle, from a row click, a switch click or
 * setChecked, writes the state back through saveAndRefresh and refreshes the subtitle and switch.
 * Text colors come from a light or dark palette picked by a theme attribute and follow the enabled
 * state.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import carbon.widget.RelativeLayout;

import com.cynefen.AppAttrs;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.database.PreferenceStore;
import com.cynefen.utils.ScreenUtils;

public class SettingItem extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private LinearLayout container;
    private TextView titleView;
    private TextView subtitleView;
    private SwitchCompat switchView;
    /**
     * Assigned only by the attribute constructor outside edit mode.
     */
    private PreferenceStore preferences;
    private SettingItem.OnSettingClickListener clickListener;

    private boolean showSwitch;
    private boolean showSubtitle;
    private String title;
    private String uncheckedSubtitle;
    private String checkedSubtitle;
    private String preferenceKey;
    /**
     * The single source of the checked state; the switch and subtitle are refreshed from it, not
     * the other way round.
     */
    private boolean checked;
    /**
     * Any value other than 0 or 1 falls back to the light palette.
     */
    private int theme;

    private int primaryTextColor;
    private int secondaryTextColor;
    private int primaryDisabledTextColor;
    private int secondaryDisabledTextColor;

    public interface OnSettingClickListener {
        void onSettingClick(SettingItem settingItem);
    }

    public SettingItem(Context context) {
        super(context);
        initView(context);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position in the styleable array, so indices 0 to 7 must match its
        // attribute order.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.SettingItem);
        showSwitch = ta.getBoolean(0, false);
        showSubtitle = ta.getBoolean(1, false);
        title = ta.getString(2);
        checkedSubtitle = ta.getString(3);
        uncheckedSubtitle = ta.getString(4);
        preferenceKey = ta.getString(5);
        theme = ta.getInt(7, 0);

        // In the layout editor the application instance and preference store are never touched, so
        // checked stays false.
        if (!isInEditMode()) {
            preferences = CynefenApplication.getInstance().getLogicHelper().getPreferenceStore();
            if (!TextUtils.isEmpty(preferenceKey)) {
                if (preferences.hasKey(preferenceKey)) {
                    checked = preferences.getBoolean(preferenceKey);
                } else {
                    // With nothing stored yet, the XML default (true when the attribute is absent)
                    // becomes the state and is saved at once, so later reads of the same key see
                    // it.
                    checked = ta.getBoolean(6, true);
                    preferences.putBoolean(preferenceKey, checked);
                }
            }
        }

        ta.recycle();

        // Runs after the attributes are read because it depends on showSwitch, showSubtitle, title
        // and theme; the one-argument constructor reaches it with all of these unset and builds
        // only an empty title row.
        initView(context);

    }

    public SettingItem(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is ignored.
        this(context, attrs);
    }

    private void initView(Context context) {
        this.context = context;
        Resources resources = getResources();
        // 0: light theme, 1: dark theme
        switch (theme) {
            case 0:
                primaryTextColor = resources.getColor(R.color.primary_text_default_material_light);
                secondaryTextColor = resources.getColor(R.color.secondary_text_default_material_light);
                primaryDisabledTextColor = resources.getColor(R.color.primary_text_disabled_material_light);
                secondaryDisabledTextColor = resources.getColor(R.color.secondary_text_disabled_material_light);
                break;
            case 1:
                primaryTextColor = resources.getColor(R.color.primary_text_default_material_dark);
                secondaryTextColor = resources.getColor(R.color.secondary_text_default_material_dark);
                primaryDisabledTextColor = resources.getColor(R.color.primary_text_disabled_material_dark);
                secondaryDisabledTextColor = resources.getColor(R.color.secondary_text_disabled_material_dark);
                break;
            default:
                primaryTextColor = resources.getColor(R.color.primary_text_default_material_light);
                secondaryTextColor = resources.getColor(R.color.secondary_text_default_material_light);
                primaryDisabledTextColor = resources.getColor(R.color.primary_text_disabled_material_light);
                secondaryDisabledTextColor = resources.getColor(R.color.secondary_text_disabled_material_light);
                break;

        }

        if (showSwitch) {
            switchView = new SwitchCompat(this.context);
            // 2dp converted to pixels and rounded, e.g. at density 3 this gives 6px of padding on
            // each side.
            int switchPadding = Math.round(ScreenUtils.dpToPx(2, getResources().getDisplayMetrics()));
            switchView.setPadding(switchPadding, 0, switchPadding, 0);
            switchView.setId(R.id.setting_item_switch);
            switchView.setChecked(checked);
            // The switch uses this row's onClick, so a switch tap flips the state the same way a
            // row tap does; the switch has already toggled itself, and saveAndRefresh then sets it
            // to the same value.
            switchView.setOnClickListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
            switchView.setLayoutParams(params);
            addView(switchView);
        }

        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
        // Keeps the text column to the left of the switch, found by the id given to the switch
        // above.
        containerParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_switch);
        container.setLayoutParams(containerParams);

        titleView = new TextView(this.context);
        titleView.setText(title);
        updateTitleColor();
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
        // second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.md_text_body_size_larger));
        ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        container.addView(titleView);

        if (showSubtitle) {
            subtitleView = new TextView(this.context);
            // subtitleView must be assigned first, because updateSubtitle does nothing while it is
            // null.
            updateSubtitle();
            updateSubtitleColor();

            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.md_text_caption_size_larger));
            ViewGroup.LayoutParams subtitleParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subtitleView.setLayoutParams(subtitleParams);
            container.addView(subtitleView);
        }

        addView(container);

        // Because this class is a View.OnClickListener and not an OnSettingClickListener, this
        // resolves to View's setOnClickListener, not the overload below.
        setOnClickListener(this);
    }

    private void updateSubtitle() {
        if (subtitleView != null) {
            if (checked) {
                subtitleView.setText(checkedSubtitle);
            } else {
                subtitleView.setText(uncheckedSubtitle);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each child is enabled before its color update, since the update methods read isEnabled
        // to pick the color.
        super.setEnabled(enabled);
        setClickable(enabled);

        titleView.setEnabled(enabled);
        updateTitleColor();

        if (subtitleView != null) {
            subtitleView.setEnabled(enabled);
            updateSubtitleColor();
        }

        if (switchView != null) {
            switchView.setEnabled(enabled);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Persists and refreshes even when the value is unchanged.
        this.checked = checked;
        saveAndRefresh();
    }

    /**
     * An overload that only stores the callback; the row's own View click handler stays this
     * object, and a new call replaces any earlier callback.
     */
    public void setOnClickListener(SettingItem.OnSettingClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state is flipped and saved before the callback runs, so isChecked already returns
        // the new value inside the listener.
        checked = !checked;
        saveAndRefresh();
        if (clickListener != null) {
            clickListener.onSettingClick(this);
        }
    }

    /**
     * Does nothing when the row has no switch; the listener also fires when saveAndRefresh pushes
     * a changed state into the switch.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (switchView != null) {
            switchView.setOnCheckedChangeListener(listener);
        }
    }

    private void updateTitleColor() {
        if (titleView.isEnabled()) {
            titleView.setTextColor(primaryTextColor);
        } else {
            titleView.setTextColor(primaryDisabledTextColor);
        }
    }

    private void updateSubtitleColor() {
        if (subtitleView.isEnabled()) {
            subtitleView.setTextColor(secondaryTextColor);
        } else {
            subtitleView.setTextColor(secondaryDisabledTextColor);
        }
    }

    private void saveAndRefresh() {
        // Rows without a key only keep the state in memory.
        if (!TextUtils.isEmpty(preferenceKey)) {
            preferences.putBoolean(preferenceKey, checked);
        }
        updateSubtitle();
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }

}
