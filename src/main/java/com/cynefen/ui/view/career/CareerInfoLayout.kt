/*
 * A RelativeLayout row that shows a name label on the left, with an optional colored star and a
 * small sub-hint under it. Unless plain, it also shows a right-aligned content area holding an
 * inflated custom layout, an EditText, or a read-only TextView that shows the hint in hint color
 * when it is empty. The two-argument constructor reads the XML attributes before initViews builds
 * the children, so editable, plain, customViewId and maxLength only take effect there. Touching
 * the row moves focus to the content, and visibility changes can be animated through carbon's
 * AnimUtils.
 */
package com.cynefen.ui.view.career

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import carbon.animation.AnimUtils
import carbon.animation.AnimatedView

import com.cynefen.AppAttrs
import com.cynefen.R
import com.cynefen.text2.SimpleTextWatcher
import com.cynefen.utils.ScreenUtils

import org.jetbrains.anko.allCaps
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.padding

/**
 * 描述：职业信息填写组件。
 */
class CareerInfoLayout : RelativeLayout, View.OnTouchListener, AnimatedView {

    companion object {
        /**
         * Appended to the name by updateNameView when hasStar is set.
         */
        private val STAR: String = "*"
    }

    /**
     * Vertical column holding tvName and the optional sub-hint; its id is the anchor for the
     * content area's RIGHT_OF rule.
     */
    private val llLeftContainer: LinearLayout by lazy {
        LinearLayout(context)
    }

    private val tvName: TextView by lazy {
        TextView(context)
    }

    /**
     * Null when plain or when a custom layout is inflated; an AppCompatEditText when editable,
     * otherwise a plain TextView.
     */
    var textView: TextView? = null

    private var subHintView: TextView? = null

    private var contentLayout: FrameLayout? = null

    /**
     * Shared right-and-center layout params for whatever child sits in contentLayout; null when
     * plain.
     */
    private var contentParams: FrameLayout.LayoutParams? = null

    /**
     * The visibility animation in progress, cleared when it ends.
     */
    private var animator: com.nineoldandroids.animation.Animator? = null

    private var inAnimation: AnimUtils.Style? = null

    private var outAnimation: AnimUtils.Style? = null

    /**
     * 自动获取焦点的视图。
     */
    var autoFocusView: View? = null

    /**
     * 组件是否处于可用状态。
     */
    var active: Boolean = true
        set(p) {
            // The constructor sets this before name and before the child views exist, so these
            // calls do nothing useful there; initViews repeats both updates afterwards.
            field = p
            isEnabled = p
            updateNameView()
            updateEnabledState()
        }

    /**
     * 是否在名称后显示“*”标记。
     */
    var hasStar: Boolean = false
        set(p) {
            // The star is only rebuilt here and in initLeftContainer, not when name changes.
            field = p
            updateNameView()
        }

    var customView: View? = null
        set(p) {
            // Needs a non-null view and a non-plain layout, because updateCustomView dereferences
            // both with !!.
            field = p
            updateCustomView()
        }

    private var hintColor: Int = 0

    private var subHint: String? = null

    private var hasSubHint: Boolean = false

    /**
     * -1 means no length filter; the filter is only applied to the editable text view.
     */
    private var maxLength: Int = -1

    /**
     * 填写信息布局资源的id。
     */
    private var customViewId: Int = -1

    /**
     * 是否不显示右侧内容区域。
     */
    private var plain: Boolean = false

    /**
     * Only used to set allCaps on the content text view.
     */
    private var showUnderline: Boolean = true

    /**
     * 是否可编辑。
     */
    private var editable: Boolean = false

    /**
     * 组件名称。
     */
    var name: String? = null
        set(p) {
            // Sets the raw name without the star or the active color; these come back on the next
            // updateNameView call.
            field = p
            tvName.text = p
        }

    /**
     * 提示文本。
     */
    var hint: String? = " "
        set(p) {
            field = p
            val t = textView
            if (t != null) {
                if (t is EditText) {
                    t.hint = p
                } else {
                    // For the read-only view the hint is shown as text, so it replaces whatever
                    // value is shown; the watcher then keeps it in hint color because the text
                    // equals the hint.
                    t.setTextColor(hintColor)
                    t.text = p
                }
            }
        }

    /**
     * 输入框中的文本。
     */
    var text: CharSequence? = ""
        get() = textView?.text ?: ""
        set(p) {
            // The getter ignores this field and reads textView. For the read-only view an empty
            // value is swapped for the hint, so setting "" and reading back returns the hint, for
            // example " ".
            field = p
            textView?.text = p
        }

    /**
     * The cast holds because editable makes initContentContainer create an AppCompatEditText; with
     * a custom layout textView is null, so this is null too.
     */
    val editText: EditText?
        get() = if (editable && textView != null) textView as EditText else null

    /**
     * Uses the defaults: a non-plain row with a read-only TextView showing " " and hintColor 0.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs,
            AppAttrs.Styleable.CareerInfoLayout)

        // The numeric arguments are positions in the CareerInfoLayout styleable array, not
        // attribute ids.
        active = ta.getBoolean(9, true)
        hasStar = ta.getBoolean(0, false)
        editable = ta.getBoolean(5, false)
        showUnderline = ta.getBoolean(8,
            true)
        plain = ta.getBoolean(7, false)
        maxLength = ta.getInt(10, -1)
        name = ta.getString(1)
        // Falls back to " " so the read-only view never starts out blank.
        hint = ta.getString(2) ?: " "
        hintColor = ta.getColor(3,
            resolveColor(R.color.text_light_grey))
        subHint = ta.getString(4)
        customViewId = ta.getResourceId(6,
            -1)
        hasSubHint = !TextUtils.isEmpty(subHint)

        carbon.Carbon.initAnimations(this, attrs, -1)
        ta.recycle()
        // Must run last, because building the children depends on every flag read above.
        initViews()
    }

    /**
     * Returns false, so the touch is not consumed. autoFocusView takes priority over the content
     * view. The keyboard is shown 200 ms later, and only when the focus target is an EditText.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (active) {
            if (autoFocusView != null) {
                autoFocusView!!.requestFocus()
                // Only when this row itself is not editable and the chosen target is an EditText.
                if (editText == null && autoFocusView is EditText) {
                    autoFocusView!!.postDelayed(object : Runnable {
                        override fun run() {
                            ScreenUtils.showSoftInput(autoFocusView)
                        }
                    }, 200)
                }
            } else if (textView != null) {
                textView!!.requestFocus()
                if (editText != null) {
                    editText!!.postDelayed(object : Runnable {
                        override fun run() {
                            ScreenUtils.showSoftInput(textView)
                        }
                    }, 200)
                }
            }
        }
        return false
    }

    /**
     * Example: name "Title" with the star becomes "Title*" of length 6, and the span covers 5 to
     * 6, so only the star is colored. The label is dark grey when active and light grey otherwise.
     */
    private fun updateNameView() {
        val name = name
        if (name != null) {
            val text = if (hasStar)
                SpannableString(name + STAR).also {
                    val starIdx = it.length
                    it.setSpan(
                        ForegroundColorSpan(resolveColor(R.color.career_info_layout_star_color)),
                        starIdx - 1,
                        starIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else SpannableString(name)
            tvName.text = text
            tvName.setTextColor(resolveColor(if (active) R.color.text_dark_grey else R.color.text_light_grey))
        }
    }

    private fun updateCustomView() {
        // Removing all views first means the content area always holds exactly one child.
        customView!!.layoutParams = contentParams
        contentLayout!!.removeAllViews()
        contentLayout!!.addView(customView)
    }


    /**
     * Either view may be null, for example when plain, so the safe calls skip it.
     */
    private fun updateEnabledState() {
        textView?.isEnabled = active
        customView?.isEnabled = active
    }

    private fun initViews() {
        initLeftContainer()
        initContentContainer()
        updateEnabledState()
        setOnTouchListener(this)
    }

    private fun initLeftContainer() {
        llLeftContainer.layoutParams = RelativeLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        }
        llLeftContainer.orientation = LinearLayout.VERTICAL
        llLeftContainer.id = R.id.career_info_left_container
        tvName.textSize = 14f
        updateNameView()
        llLeftContainer.addView(tvName)

        // The sub-hint view is only created when the subHint attribute is non-empty.
        if (hasSubHint) {
            subHintView = TextView(context)
            subHintView!!.textSize = 10f
            subHintView!!.setTextColor(resolveColor(R.color.text_light_grey))
            subHintView!!.text = subHint
            subHintView!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = resolveDimension(R.dimen.career_info_layout_sub_hint_top_margin)
            }
            llLeftContainer.addView(subHintView)
        }
        addView(llLeftContainer)
    }

    /**
     * Nothing is built when plain. Otherwise a custom layout id takes priority over the editable
     * flag, and the default is a read-only TextView.
     */
    private fun initContentContainer() {
        if (!plain) {
            contentLayout = FrameLayout(context)
            contentLayout!!.layoutParams = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                addRule(RelativeLayout.RIGHT_OF, R.id.career_info_left_container)
            }
            contentLayout!!.setPadding(resources.getDimensionPixelSize(R.dimen.md_small_gap), 0, 0, 0)
            contentParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT or Gravity.CENTER_VERTICAL)
            if (customViewId == -1) {
                if (editable) {
                    textView = AppCompatEditText(context)
                    textView!!.backgroundColor = 0
                    textView!!.hint = hint
                    textView!!.padding = 0
                    textView!!.setHintTextColor(hintColor)
                    textView!!.setTextColor(resolveColor(R.color.text_medium_grey))
                    if (maxLength != -1) {
                        // Caps the editable input at maxLength characters, for example 20.
                        textView!!.filters = arrayOf(InputFilter.LengthFilter(maxLength))
                    }
                } else {
                    textView = TextView(context)
                    textView!!.text = hint
                    textView!!.setTextColor(hintColor)
                    textView!!.ellipsize = TextUtils.TruncateAt.END
                    // Example with hint "Select": setting "" makes the view show "Select". That
                    // change fires this watcher again, and since the text now equals the hint it
                    // is colored with hintColor. Setting "Engineer" turns it medium grey. With an
                    // empty hint, empty text is left as it is.
                    textView!!.addTextChangedListener(object : SimpleTextWatcher() {
                        override fun afterTextChanged(s: Editable) {
                            val text = s.toString()
                            if ("".equals(text) && !TextUtils.isEmpty(hint)) {
                                textView!!.text = hint
                            } else {
                                textView!!.setTextColor(if (text.equals(hint)) hintColor else
                                    resolveColor(
                                        R.color.text_medium_grey))
                            }
                        }
                    })
                }
                textView!!.textSize = 14f
                // Ties allCaps to the showUnderline attribute.
                textView!!.allCaps = showUnderline
                textView!!.setLayoutParams(contentParams)
                textView!!.gravity = Gravity.RIGHT
                textView!!.isEnabled = active
                contentLayout!!.addView(textView)
            } else {
                // Inflates against this parent without attaching it. The customView setter already
                // runs updateCustomView, so the call below leaves the same single child.
                customView = LayoutInflater.from(context).inflate(customViewId, this, false)
                updateCustomView()
            }
            addView(contentLayout)
        }
    }

    /**
     * Ignored for plain or read-only rows; only the editable text view receives the watcher.
     */
    fun addTextWatcher(watcher: TextWatcher) {
        if (!plain && editable) {
            textView!!.addTextChangedListener(watcher)
        }
    }

    private fun resolveDimension(dimenResId: Int): Int {
        return resources.getDimensionPixelSize(dimenResId)
    }


    private fun resolveColor(colorResId: Int): Int {
        return resources.getColor(colorResId)
    }

    /**
     * Showing from a hidden state while inAnimation is set makes the view visible at once and
     * animates it in. Hiding a visible view keeps it visible until the out animation ends, so
     * getVisibility still reports VISIBLE while it plays. Any other change is applied directly.
     */
    override fun setVisibility(visibility: Int) {
        if (getVisibility() != View.VISIBLE && visibility == View.VISIBLE && inAnimation != null) {
            animator = AnimUtils.animateIn(this, inAnimation, object : com.nineoldandroids.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: com.nineoldandroids.animation.Animator?) {

                }

                override fun onAnimationEnd(animation: com.nineoldandroids.animation.Animator?) {
                    animator = null
                }

                override fun onAnimationCancel(animation: com.nineoldandroids.animation.Animator?) {

                }

                override fun onAnimationRepeat(animation: com.nineoldandroids.animation.Animator?) {

                }

            })
            super.setVisibility(visibility)
        } else if (getVisibility() == View.VISIBLE && visibility != View.VISIBLE) {
            animator = AnimUtils.animateOut(this, outAnimation, object : com.nineoldandroids.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: com.nineoldandroids.animation.Animator?) {

                }

                override fun onAnimationEnd(animation: com.nineoldandroids.animation.Animator?) {
                    // The real visibility change happens only here, at the end of the out
                    // animation.
                    super@CareerInfoLayout.setVisibility(visibility)
                    animator = null
                }

                override fun onAnimationCancel(animation: com.nineoldandroids.animation.Animator?) {

                }

                override fun onAnimationRepeat(animation: com.nineoldandroids.animation.Animator?) {

                }

            })
        } else {
            super.setVisibility(visibility)
        }
    }

    /**
     * Returns the animation in progress, or null once it has ended.
     */
    override fun getAnimator(): com.nineoldandroids.animation.Animator? {
        return animator
    }

    override fun getOutAnimation(): AnimUtils.Style? {
        return outAnimation
    }

    override fun setOutAnimation(outAnimation: AnimUtils.Style?) {
        this.outAnimation = outAnimation
    }

    override fun getInAnimation(): AnimUtils.Style? {
        return inAnimation
    }

    override fun setInAnimation(inAnimation: AnimUtils.Style?) {
        this.inAnimation = inAnimation
    }

    /**
     * Skips the animation logic in setVisibility and applies the value at once.
     */
    override fun setVisibilityImmediate(visibility: Int) {
        super.setVisibility(visibility)
    }
}
