package com.cynefen.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import com.annimon.stream.Optional;

/**
 * The column of section letters beside a list: it draws the sections of its SectionIndexer one
 * under the other, and touching or dragging over a letter reports the list position of that
 * section; lifting the finger reports the end. Written from its callers (the friends list).
 */
public class AlphabetScroller extends View {

    public interface OnSectionSelectedListener {
        void onSectionSelected(int position, String letter);

        void onSelectionFinished();
    }

    private Optional<? extends SectionIndexer> indexer = Optional.empty();
    private OnSectionSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lastSection = -1;

    public AlphabetScroller(Context context) {
        this(context, null);
    }

    public AlphabetScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setAlphabetSectionIndexer(Optional<? extends SectionIndexer> indexer) {
        this.indexer = indexer;
        invalidate();
    }

    public void setSectionSelectedListener(OnSectionSelectedListener listener) {
        this.listener = listener;
    }

    private Object[] sections() {
        if (!indexer.isPresent()) {
            return new Object[0];
        }
        Object[] sections = indexer.get().getSections();
        return sections == null ? new Object[0] : sections;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Object[] sections = sections();
        if (sections.length == 0) {
            return;
        }
        float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < sections.length; i++) {
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(sections[i]), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] sections = sections();
        if (sections.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.length;
                int section = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                section = Math.max(0, Math.min(sections.length - 1, section));
                if (section != lastSection) {
                    lastSection = section;
                    if (listener != null) {
                        listener.onSectionSelected(indexer.get().getPositionForSection(section), String.valueOf(sections[section]));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastSection = -1;
                if (listener != null) {
                    listener.onSelectionFinished();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
