// Stand-in for the modified fork of PagerSlidingTabStrip's com.astuetz.PagerSlidingTabStrip (not
// served; 1.0.1 lacks Tab, TabStripProvider and the tab click listeners): a row of tabs, one per
// page of a ViewPager, with an indicator line under the current one. Text tabs are the fork's
// TouchableTextView. A tab click first tells the click listener, then turns the pager to that page
// (smoothly when scrollPageOnTabClick is set). The tabs come from the adapter: a TabStripProvider
// gives each tab's type (text, icon or view) with its icon or view, a ViewTabProvider gives views,
// any other adapter text tabs from the page titles. android:textSize and android:textColor of the
// layout set the text.
package com.astuetz;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TYPE_ICON = 1;
    private static final int TYPE_VIEW = 2;

    public interface OnTabClickListener {
        void onTabClick(int position, View tab);
    }

    public interface OnTabDoubleClickListener {
        void onTabDoubleClick(int position, View tab);
    }

    /** An adapter whose tabs are views. */
    public interface ViewTabProvider {
        View getTabView(int position);
    }

    /** An adapter whose tabs each have a type: 0 text (the page title), 1 icon, 2 view. */
    public interface TabStripProvider {
        View getTabView(int position);

        int getTabIconResId(int position);

        int getTabType(int position);
    }

    /** One tab: a title or a view, with its type. */
    public static class Tab {
        private final int type;
        private final String title;
        private final View view;

        public Tab(int type, String title) {
            this.type = type;
            this.title = title;
            this.view = null;
        }

        public Tab(int type, View view) {
            this.type = type;
            this.title = null;
            this.view = view;
        }

        public int getType() {
            return type;
        }

        /** Neither kind of tab made here has an icon. */
        public int getIconResId() {
            return 0;
        }

        public View getView() {
            return view;
        }

        public String getTitle() {
            return title;
        }
    }

    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabClickListener tabClickListener;
    private OnTabDoubleClickListener tabDoubleClickListener;
    private ViewPager pager;
    private int tabCount;
    private int currentPosition;
    private float currentPositionOffset;
    private int indicatorColor = 0xFF666666;
    private int textColor = 0xFF666666;
    private int activateTextColor = 0xFF666666;
    private float textSize;
    private boolean scrollPageOnTabClick = true;
    private final int indicatorHeight;
    private final int tabPadding;
    private final int tabMinHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        tabMinHeight = (int) (48 * density);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        textSize = a.getDimension(0, textSize);
        textColor = a.getColor(1, textColor);
        activateTextColor = textColor;
        a.recycle();
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public boolean hasOnPageChangeListener() {
        return delegatePageListener != null;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setOnTabDoubleClickListener(OnTabDoubleClickListener listener) {
        this.tabDoubleClickListener = listener;
    }

    /** Whether a tab click turns the pager smoothly (true) or at once (false). */
    public void setScrollPageOnTabClick(boolean scrollPageOnTabClick) {
        this.scrollPageOnTabClick = scrollPageOnTabClick;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    /** The text colour of the current tab. */
    public void setActivateTextColor(int activateTextColor) {
        this.activateTextColor = activateTextColor;
        updateTabStyles();
    }

    /** Builds the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab;
            if (adapter instanceof TabStripProvider) {
                TabStripProvider provider = (TabStripProvider) adapter;
                int type = provider.getTabType(i);
                if (type == TYPE_VIEW) {
                    tab = provider.getTabView(i);
                } else if (type == TYPE_ICON) {
                    tab = iconTab(provider.getTabIconResId(i));
                } else {
                    tab = textTab(i, adapter.getPageTitle(i));
                }
            } else if (adapter instanceof ViewTabProvider) {
                tab = ((ViewTabProvider) adapter).getTabView(i);
            } else {
                tab = textTab(i, adapter.getPageTitle(i));
            }
            addTab(i, tab);
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private View textTab(final int position, CharSequence title) {
        final TouchableTextView tab = new TouchableTextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setMinHeight(tabMinHeight);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(position, tab);
            }
        });
        tab.setOnDoubleTapListener(new TouchableTextView$OnDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if (tabDoubleClickListener != null) {
                    tabDoubleClickListener.onTabDoubleClick(position, tab);
                }
            }
        });
        return tab;
    }

    private View iconTab(int iconResId) {
        ImageView tab = new ImageView(getContext());
        tab.setImageResource(iconResId);
        tab.setScaleType(ImageView.ScaleType.CENTER);
        tab.setMinimumHeight(tabMinHeight);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        return tab;
    }

    private void addTab(final int position, final View tab) {
        if (tab.getParent() instanceof ViewGroup) {
            ((ViewGroup) tab.getParent()).removeView(tab);
        }
        if (!(tab instanceof TouchableTextView)) {
            tab.setClickable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position, tab);
                }
            });
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (tabDoubleClickListener != null) {
                        tabDoubleClickListener.onTabDoubleClick(position, tab);
                    }
                    return false;
                }
            });
            tab.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    return false;
                }
            });
        }
        // Each tab keeps its own width and takes an equal share of any room left over.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void onTabClicked(int position, View tab) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position, tab);
        }
        pager.setCurrentItem(position, scrollPageOnTabClick);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == currentPosition ? activateTextColor : textColor);
            }
        }
    }

    private void scrollToTab(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (isInEditMode() || current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToTab(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
