/*
 * Draws the letters A–Z as a vertical strip and turns touches on it into section selections. The
 * touch's y position is scaled to a letter index, and that letter is shown in an optional marker
 * view. The SectionIndexer passed to setSelectionIndexer then maps the letter to a position, which
 * goes to the section listener. The indexer must be set before the first press or drag, or
 * onTouchEvent throws. The strip turns grey while pressed, and the marker hides on release or
 * cancel.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cynefen.R;

public class SideSelector extends View {

    private static String tag = SideSelector.class.getSimpleName();

    private Paint paint;

    private OnSectionSelectedListener sectionSelectedListener;

    private String[] sections;

    private SectionIndexer selectionIndexer = null;

    private View alphabetMarkerContainer;

    public static String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public SideSelector(Context context) {
        super(context);
        init();
    }

    public SideSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.secondary_text_default_material_light));
        // 12dp is converted to pixels for the current display density, so the letters keep the
        // same physical size on every screen.
        int sizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        paint.setTextSize(sizePx);
        // Centered alignment makes the x that onDraw passes to drawText the horizontal middle of
        // each letter.
        paint.setTextAlign(Paint.Align.CENTER);

        // sections refers to the shared static letters array, so its length of 26 sets both the
        // cell height and the touch scaling.
        sections = getSections();
    }

    public void setSelectionIndexer(SectionIndexer indexer) {
        selectionIndexer = indexer;
    }

    public void setAlphaBetMarkerContainer(View container) {
        alphabetMarkerContainer = container;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int y = (int) event.getY();
        // Scales the touch height to a fractional letter index: with a padded height of 520 px, y
        // = 100 gives 100 / 520 * 26 = 5.0, which later truncates to 5, "F".
        float index = (float) y / getPaddedHeight() * getSections().length;

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (selectionIndexer == null) {
                throw new RuntimeException("selectionIndexer must not be empty.");
            }

            // The comparison is negated so that a NaN index also falls back to 0, along with
            // touches above the top. NaN comes from 0 / 0 when the view is 10 px tall.
            if (!(index > 0)) {
                index = 0;
            }

            // Drags below the bottom clamp to 25, "Z", so the array index stays in range.
            if (!(index < sections.length - 1)) {
                index = sections.length - 1;
            }

            if (alphabetMarkerContainer != null) {
                // The container must hold a TextView with id alphabet_marker.
                TextView view = (TextView) alphabetMarkerContainer.findViewById(R.id.alphabet_marker);
                view.setText(sections[(int) index]);
                alphabetMarkerContainer.setVisibility(View.VISIBLE);
            }

            int position = selectionIndexer.getPositionForSection((int) index);
            // -1 from the indexer means this letter has no position: the event is still consumed,
            // but the listener is not called.
            if (position == -1) {
                return true;
            }

            if (sectionSelectedListener != null) {
                sectionSelectedListener.onSectionSelected(position);
            }
        }

        // The strip turns grey while pressed. ACTION_UP or ACTION_CANCEL restores transparency
        // and hides the marker.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(getResources().getColor(R.color.greyADADAD));
        }

        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
            if (alphabetMarkerContainer != null) {
                alphabetMarkerContainer.setVisibility(View.GONE);
            }
        }
        // The event is consumed, so this view keeps receiving the rest of the gesture (MOVE, UP,
        // CANCEL).
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells split the padded height evenly, and each letter's baseline sits at the bottom of
        // its cell: with 520 px, "A" is drawn at y = 20 and "Z" at y = 520.
        float sectionCellHeight = getPaddedHeight() / (float) sections.length;
        // getMeasuredWidth() / 2 is integer division, so on odd widths the centre line falls half
        // a pixel to the left.
        float centerDrawX = getMeasuredWidth() / 2;

        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), centerDrawX, sectionCellHeight * i + sectionCellHeight, paint);
        }

        super.onDraw(canvas);
    }

    public String[] getSections() {
        return letters;
    }

    private int getPaddedHeight() {
        // The last letter's baseline therefore sits 10 px above the bottom edge, and touches in
        // that band clamp to "Z".
        return getHeight() - 10;
    }

    public void setSectionSelectedListener(OnSectionSelectedListener listener) {
        sectionSelectedListener = listener;
    }
}
