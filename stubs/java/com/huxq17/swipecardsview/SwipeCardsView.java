// Stand-in for SwipeCardsView's com.huxq17.swipecardsview.SwipeCardsView (not served): a stack of
// cards from a BaseCardAdapter, the current one on top. The top card follows a horizontal drag;
// let go past a third of the view's width it leaves to that side and the next card comes up,
// otherwise it springs back. A tap on the top card is an item click.
package com.huxq17.swipecardsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SwipeCardsView extends FrameLayout {

    public enum SlideType {
        LEFT, RIGHT
    }

    public interface CardsSlideListener {
        /** Card index has come to the top. */
        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardImageView, int index);
    }

    private BaseCardAdapter<?> adapter;
    private CardsSlideListener listener;
    private int currentIndex;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeCardsView(Context context) {
        this(context, null);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseCardAdapter<?> adapter) {
        this.adapter = adapter;
        this.currentIndex = 0;
        showCards();
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        this.listener = listener;
    }

    /** Shows the cards again from index on, after the adapter's data changed. */
    public void notifyDatasetChanged(int index) {
        this.currentIndex = index;
        showCards();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Sends the top card out to the given side, as a swipe would. */
    public void slideCardOut(SlideType type) {
        View top = topCard();
        if (top != null) {
            vanish(top, type);
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void showCards() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int last = Math.min(adapter.getCount(), currentIndex + adapter.getVisibleCardCount()) - 1;
        // The current card is added last so that it lies on top.
        for (int i = last; i >= currentIndex; i--) {
            View card = LayoutInflater.from(getContext()).inflate(adapter.getCardLayoutId(), this, false);
            ViewGroup.LayoutParams params = adapter.getCardLayoutParams();
            adapter.onBindData(i, card);
            if (params instanceof LinearLayout.LayoutParams) {
                LayoutParams lp = new LayoutParams((MarginLayoutParams) params);
                lp.gravity = ((LinearLayout.LayoutParams) params).gravity;
                addView(card, lp);
            } else if (params instanceof MarginLayoutParams) {
                addView(card, new LayoutParams((MarginLayoutParams) params));
            } else if (params != null) {
                addView(card, new LayoutParams(params));
            } else {
                addView(card);
            }
            int depth = i - currentIndex;
            card.setTranslationY(depth * 8 * getResources().getDisplayMetrics().density);
            card.setScaleX(1f - depth * 0.04f);
        }
        if (listener != null && currentIndex < adapter.getCount()) {
            listener.onShow(currentIndex);
        }
    }

    private void vanish(View top, SlideType type) {
        int index = currentIndex;
        currentIndex++;
        removeView(top);
        if (listener != null) {
            listener.onCardVanish(index, type);
        }
        showCards();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (top == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    top.setTranslationX(dx);
                    top.setRotation(dx / getWidth() * 15f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (listener != null) {
                        listener.onItemClick(top, currentIndex);
                    }
                } else if (Math.abs(dx) > getWidth() / 3f) {
                    vanish(top, dx < 0 ? SlideType.LEFT : SlideType.RIGHT);
                } else {
                    top.animate().translationX(0).rotation(0).start();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                top.setTranslationX(0);
                top.setRotation(0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
