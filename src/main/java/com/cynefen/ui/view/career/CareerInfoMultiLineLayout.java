/*
 * Builds a two-column form row in code. The left column holds a name label, with an optional
 * coloured trailing star and an optional sub-hint. The right column holds a plain text view, an
 * edit field, or a view inflated from a layout resource. The attribute constructor has to finish
 * reading its flags before initViews runs, because initViews decides which children to create from
 * them. The active flag is shared state: setActive re-colours the name and the value text, enables
 * or disables the children, and decides whether a touch moves focus and opens the keyboard.
 * setVisibility runs the in and out animations, and a hide takes effect only when the out
 * animation ends.
 */
package com.cynefen.ui.view.career;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbon.animation.AnimUtils;
import carbon.animation.AnimatedView;

import com.cynefen.AppAttrs;
import com.cynefen.R;
import com.cynefen.utils.ScreenUtils;

public class CareerInfoMultiLineLayout extends RelativeLayout implements View.OnTouchListener, AnimatedView {
    private boolean active;
    private boolean hasStar;
    private boolean editable;
    private boolean hideValueView;
    private String name;
    private String hint;
    private String subHint;
    private boolean hasSubHint;
    private int hintColor;
    /**
     * -1 means no custom layout was given, so initViews builds its own text or edit view instead.
     */
    private int layoutResId = -1;
    private AppCompatTextView nameView;
    private AppCompatTextView subHintView;
    /**
     * Stays null when hideValueView is set or a custom layout is used, which is why the public
     * accessors check it.
     */
    private TextView inputView;
    private View customView;
    private View autoFocusView;
    private LinearLayout leftContainer;
    private FrameLayout rightContainer;
    private AnimUtils.Style inAnimation;
    private AnimUtils.Style outAnimation;
    private com.nineoldandroids.animation.Animator animator;
    /**
     * The same right-aligned params are given to inputView and to any custom view. They stay null
     * when hideValueView is set.
     */
    private FrameLayout.LayoutParams inputLayoutParams;
    public CareerInfoMultiLineLayout(Context context) {
        super(context);
        // This constructor reads no attributes, so active, hasStar, editable and hideValueView
        // keep their default of false, and the row starts inactive.
        hintColor = 0;
        initViews(context);
    }
    public CareerInfoMultiLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context
                .obtainStyledAttributes(attrs, AppAttrs.Styleable.CareerInfoLayout);
        // Attributes that are absent fall back to these defaults: active true, the other flags
        // false, hint colour light grey, and no custom layout (-1).
        active = a.getBoolean(9, true);
        hasStar = a.getBoolean(0, false);
        editable = a.getBoolean(5, false);
        hideValueView = a.getBoolean(7, false);
        name = a.getString(1);
        hint = a.getString(2);
        subHint = a.getString(4);
        hasSubHint = !TextUtils.isEmpty(subHint);
        hintColor = a.getColor(3,
                getColorValue(R.color.text_light_grey));
        layoutResId = a.getResourceId(6, -1);
        carbon.Carbon.initAnimations(this, attrs, -1);
        a.recycle();
        initViews(context);
    }
    private void initViews(Context context) {
        leftContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams leftContainerLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right container is placed RIGHT_OF this id, so the id must be set before both views
        // are added.
        leftContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // setMargins takes raw pixels, so these 16s do not scale with screen density.
        leftContainerLayoutParams.setMargins(0, 16, 16, 16);
        leftContainer.setLayoutParams(leftContainerLayoutParams);
        leftContainer.setId(R.id.career_info_left_container);
        leftContainer.setOrientation(LinearLayout.VERTICAL);
        nameView = new AppCompatTextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getDimensionSize(R.dimen.career_info_layout_name_text_size));
        updateName();
        leftContainer.addView(nameView);
        initSubHint(context);
        addView(leftContainer);
        // When the value view is hidden, rightContainer, inputView and inputLayoutParams are never
        // created.
        if (!hideValueView) {
            rightContainer = new FrameLayout(context);
            RelativeLayout.LayoutParams rightContainerLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            rightContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.TRUE);
            rightContainerLayoutParams.addRule(RelativeLayout.RIGHT_OF,
                    R.id.career_info_left_container);
            rightContainerLayoutParams.setMargins(16, 16, 0, 16);
            rightContainer.setLayoutParams(rightContainerLayoutParams);
            inputLayoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
            if (layoutResId == -1) {
                if (editable) {
                    inputView = new AppCompatEditText(context);
                    // The edit variant loses its background and padding so that it lines up like
                    // the plain text variant.
                    inputView.setBackgroundColor(Color.TRANSPARENT);
                    inputView.setPadding(0, 0, 0, 0);
                } else {
                    inputView = new AppCompatTextView(context);
                }
                inputView.setHint(hint);
                inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getDimensionSize(R.dimen.career_info_layout_hint_text_size));
                inputView.setHintTextColor(getColorValue(R.color.text_light_grey));
                inputView.setSingleLine(false);
                inputView.setLayoutParams(inputLayoutParams);
                inputView.setGravity(Gravity.LEFT);
                // Sets the text colour from the active state.
                updateHintColor();
                inputView.setEnabled(active);
                rightContainer.addView(inputView);
            } else {
                // Passing this as the parent lets the inflater build layout params without
                // attaching the view. updateCustomView then swaps in inputLayoutParams and puts
                // the view into rightContainer.
                customView = LayoutInflater.from(context).inflate(layoutResId, this, false);
                updateCustomView();
            }
            addView(rightContainer);
        }
        // The row listens to its own touches. onTouch returns false, so normal touch handling
        // still goes on.
        setOnTouchListener(this);
        // The initial state is applied through setActive, which also re-renders the name.
        setActive(active);
    }
    private void updateName() {
        // The star is appended to the name and coloured only while active. For example, "Title"
        // becomes "Title*", and the span covers index 5 to 6.
        SpannableString sName = null;
        if (hasStar) {
            sName = new SpannableString(name + "*");
        } else {
            sName = new SpannableString(name != null ? name : "");
        }
        if (active) {
            nameView.setTextColor(getColorValue(R.color.text_dark_grey));
            if (hasStar) {
                final int index = sName.length();
                sName.setSpan(
                        new ForegroundColorSpan(
                                getColorValue(R.color.career_info_layout_star_color)),
                        index - 1, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            nameView.setTextColor(getColorValue(R.color.text_light_grey));
        }
        nameView.setText(sName);
    }
    private void initSubHint(Context context) {
        // hasSubHint is only set from attributes, so rows built with the one-argument constructor
        // never get a sub-hint.
        if (hasSubHint) {
            subHintView = new AppCompatTextView(context);
            subHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getDimensionSize(R.dimen.career_info_layout_sub_hint_text_size));
            subHintView.setTextColor(getColorValue(R.color.text_light_grey));
            subHintView.setText(subHint);
            RelativeLayout.LayoutParams subHintLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            subHintLayoutParams.topMargin = getDimensionSize(
                    R.dimen.career_info_layout_sub_hint_top_margin);
            subHintView.setLayoutParams(subHintLayoutParams);
            leftContainer.addView(subHintView);
        }
    }
    private void updateHintColor() {
        if (active) {
            inputView.setTextColor(getColorValue(R.color.text_medium_grey));
        } else {
            inputView.setTextColor(getColorValue(R.color.text_light_grey));
        }
    }
    /**
     * Can be called after construction to toggle the row. It keeps the name, the value text colour
     * and the enabled state of both value views in step.
     */
    public void setActive(boolean active) {
        this.active = active;
        updateName();
        setEnabled(active);
        if (inputView != null) {
            updateHintColor();
            inputView.setEnabled(this.active);
        }
        if (customView != null) {
            customView.setEnabled(active);
        }
    }
    public boolean getActive() {
        return active;
    }
    /**
     * Returns null when there is no built-in input view, that is, when the value view is hidden or
     * a custom layout is used.
     */
    public CharSequence getText() {
        return inputView != null ? inputView.getText() : null;
    }
    public void setText(CharSequence text) {
        if (inputView != null) {
            inputView.setText(text);
        }
    }
    public TextView getTextView() {
        return inputView;
    }
    public EditText getEditText() {
        // The cast holds because an editable row always creates its input view as an
        // AppCompatEditText.
        return editable && inputView != null ? (EditText) inputView : null;
    }
    public View getCustomView() {
        return customView;
    }
    /**
     * updateCustomView relies on rightContainer and inputLayoutParams, which exist only when
     * hideValueView is false. Any view already in the container is removed.
     */
    public void setCustomView(View customView) {
        this.customView = customView;
        updateCustomView();
    }
    public void addTextWatcher(TextWatcher textWatcher) {
        // Watchers attach only to the built-in edit field. Text views and custom views get none.
        if (!hideValueView && editable && inputView != null) {
            inputView.addTextChangedListener(textWatcher);
        }
    }
    public void setAutoFocusView(View autoFocusView) {
        this.autoFocusView = autoFocusView;
    }
    private void updateCustomView() {
        customView.setLayoutParams(inputLayoutParams);
        rightContainer.removeAllViews();
        rightContainer.addView(customView);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (active) {
            if (inputView != null) {
                inputView.requestFocus();
                if (getEditText() != null) {
                    getEditText().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // getEditText is evaluated again when the delayed task runs, not when
                            // it is posted.
                            ScreenUtils.showKeyboard(getEditText());
                        }
                    }, 200);
                }
            }
            if (autoFocusView != null) {
                autoFocusView.requestFocus();
                // The keyboard is opened for autoFocusView only when the row has no edit field of
                // its own, so it is never requested twice.
                if (getEditText() == null && (autoFocusView instanceof EditText)) {
                    autoFocusView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScreenUtils.showKeyboard(autoFocusView);
                        }
                    }, 200);
                }
            }
        }
        return false;
    }
    private int getDimensionSize(int res) {
        return getResources().getDimensionPixelSize(res);
    }
    private int getColorValue(int res) {
        return getResources().getColor(res);
    }
    @Override
    public void setVisibility(final int visibility) {
        if (getVisibility() != View.VISIBLE
                && visibility == View.VISIBLE) {
            if (inAnimation != null) {
                animator = AnimUtils.animateIn(this, inAnimation, new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                    }
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        animator = null;
                    }
                });
            }
            super.setVisibility(visibility);
        } else if (getVisibility() == View.VISIBLE && visibility != View.VISIBLE) {
            animator = AnimUtils.animateOut(this, outAnimation,
                    new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                        }
                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                        }
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                        }
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            // Qualified super is used so the deferred change does not re-enter
                            // this override and start another animation.
                            CareerInfoMultiLineLayout.super.setVisibility(visibility);
                            animator = null;
                        }
                    });
        } else {
            super.setVisibility(visibility);
        }
    }
    /**
     * Skips both animations and applies the visibility at once.
     */
    public void setVisibilityImmediate(int visibility) {
        super.setVisibility(visibility);
    }
    @Override
    public com.nineoldandroids.animation.Animator getAnimator() {
        return animator;
    }
    public AnimUtils.Style getOutAnimation() {
        return outAnimation;
    }
    @Override
    public void setOutAnimation(AnimUtils.Style outAnimation) {
        this.outAnimation = outAnimation;
    }
    public AnimUtils.Style getInAnimation() {
        return inAnimation;
    }
    @Override
    public void setInAnimation(AnimUtils.Style inAnimation) {
        this.inAnimation = inAnimation;
    }
    public void setName(String name) {
        this.name = name;
        updateName();
    }
    public void setHint(String hint) {
        this.hint = hint;
        // An edit field shows the value as a real hint. A plain text view shows it as text,
        // coloured with hintColor.
        if (inputView != null && inputView instanceof TextView) {
            if (inputView instanceof EditText) {
                inputView.setHint(this.hint);
            } else {
                inputView.setTextColor(hintColor);
                inputView.setText(hint);
            }
        }
    }
    public void setHasStar(boolean hasStar) {
        this.hasStar = hasStar;
        updateName();
    }
}
