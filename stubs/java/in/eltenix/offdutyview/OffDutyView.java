// Stand-in for OffDutyView's in.eltenix.offdutyview.OffDutyView (a library the tree carries only
// ScreenUtils and ResourceIds of; not served): a count badge that can be dragged off its target.
// startDrag() hides the target and shows the badge in its place under the finger; dragTo() moves
// it; release() far enough from where the drag began takes the badge "off duty" (the listener's
// onOffDuty), otherwise it goes back (onBackToDuty with the target, which the listener shows
// again). The layout's odv* attributes (ResourceIds.Styleable) set colour, text and padding.
package in.eltenix.offdutyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OffDutyView extends View {

    public interface OffDutyListener {
        void onOffDuty(OffDutyView view);

        void onBackToDuty(View target);

        void onDragStart();
    }

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badge = new RectF();
    private final boolean displayText;
    private final boolean dragable;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    private final float offDutyDistance;
    private CharSequence text;
    private View target;
    private int offsetX;
    private int offsetY;
    private OffDutyListener listener;
    private boolean dragging;
    private float startRawX;
    private float startRawY;
    private float startCenterX;
    private float startCenterY;
    private float centerX;
    private float centerY;

    public OffDutyView(Context context) {
        this(context, null);
    }

    public OffDutyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OffDutyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.OffDutyView, defStyle, 0);
        badgePaint.setColor(a.getColor(ResourceIds.Styleable.OffDutyView_odvColor, 0xFFF44336));
        text = a.getText(ResourceIds.Styleable.OffDutyView_odvText);
        textPaint.setColor(a.getColor(ResourceIds.Styleable.OffDutyView_odvTextColor, Color.WHITE));
        textPaint.setTextSize(a.getDimension(ResourceIds.Styleable.OffDutyView_odvTextSize,
                ScreenUtils.spToPx(12, getResources().getDisplayMetrics())));
        displayText = a.getBoolean(ResourceIds.Styleable.OffDutyView_odvDisplayText, true);
        dragable = a.getBoolean(ResourceIds.Styleable.OffDutyView_odvDragable, true);
        int padding = (int) (4 * density);
        paddingLeft = a.getDimensionPixelSize(ResourceIds.Styleable.OffDutyView_odvPaddingLeft, padding);
        paddingTop = a.getDimensionPixelSize(ResourceIds.Styleable.OffDutyView_odvPaddingTop, padding);
        paddingRight = a.getDimensionPixelSize(ResourceIds.Styleable.OffDutyView_odvPaddingRight, padding);
        paddingBottom = a.getDimensionPixelSize(ResourceIds.Styleable.OffDutyView_odvPaddingBottom, padding);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        offDutyDistance = 80 * density;
    }

    public void setText(CharSequence text) {
        this.text = text;
        invalidate();
    }

    /** The view the badge stands for, and where on it (from its centre) the badge sits. */
    public void setTargetView(View target, int offsetX, int offsetY) {
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setOffDutyListener(OffDutyListener listener) {
        this.listener = listener;
    }

    /** x, y: the touch on the target; rawX, rawY: the same touch on the screen. */
    public void startDrag(float x, float y, float rawX, float rawY) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float touchedCenterX = rawX;
        float touchedCenterY = rawY;
        if (target != null) {
            touchedCenterX = rawX - x + target.getWidth() / 2f + offsetX;
            touchedCenterY = rawY - y + target.getHeight() / 2f + offsetY;
            target.setVisibility(INVISIBLE);
        }
        startRawX = rawX;
        startRawY = rawY;
        startCenterX = touchedCenterX - location[0];
        startCenterY = touchedCenterY - location[1];
        centerX = startCenterX;
        centerY = startCenterY;
        dragging = true;
        invalidate();
        if (listener != null) {
            listener.onDragStart();
        }
    }

    public void dragTo(float rawX, float rawY) {
        if (!dragging || !dragable) {
            return;
        }
        centerX = startCenterX + rawX - startRawX;
        centerY = startCenterY + rawY - startRawY;
        invalidate();
    }

    public void release(float rawX, float rawY) {
        if (!dragging) {
            return;
        }
        dragging = false;
        invalidate();
        boolean offDuty = dragable && Math.hypot(rawX - startRawX, rawY - startRawY) > offDutyDistance;
        if (listener != null) {
            if (offDuty) {
                listener.onOffDuty(this);
            } else {
                listener.onBackToDuty(target);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!dragging) {
            return;
        }
        String label = displayText && text != null ? text.toString() : "";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height = textHeight + paddingTop + paddingBottom;
        float width = Math.max(height, textPaint.measureText(label) + paddingLeft + paddingRight);
        badge.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        canvas.drawRoundRect(badge, height / 2, height / 2, badgePaint);
        canvas.drawText(label, centerX, centerY - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
