/*
 * Scales its drawable to the view's width and centres it vertically, so any height beyond the view
 * is cropped evenly at top and bottom. Every constructor sets the MATRIX scale type. The matrix is
 * computed in onMeasure the first time a drawable is present and then kept, so later size or
 * drawable changes reuse it.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView: fit-x crop-y
 */
public class FitXCropYImageView extends ImageView {

    private final RectF drawableRect = new RectF(0,0,0,0);

    private final RectF viewRect = new RectF(0, 0, 0, 0);

    private final Matrix fitMatrix = new Matrix();

    private boolean matrixApplied = false;

    public FitXCropYImageView(Context context) {
        super(context);
        configureScale();
    }

    public FitXCropYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScale();
    }

    public FitXCropYImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureScale();
    }

    private void configureScale() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!matrixApplied) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int viewHeight = getMeasuredHeight();
                int viewWidth = getMeasuredWidth();
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();

                drawableRect.set(0, 0, drawableWidth, drawableHeight);
                // Example: a 1080x600 view and a 540x400 drawable give scale 2 and scaled height
                // 800, so viewRect spans y -100 to 700 and the matrix scales by 2 and shifts up
                // 100. viewHeight / 2 is integer division, so an odd height loses half a pixel.
                float halfViewHeight = (float) (viewHeight / 2);
                float halfScaledHeight = (float) (drawableHeight * ((float) viewWidth / drawableWidth) / 2);
                viewRect.set(0, halfViewHeight - halfScaledHeight, viewWidth, halfViewHeight + halfScaledHeight);
                fitMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
                setImageMatrix(fitMatrix);
                // The flag is set before requestLayout, so the next measure pass skips this block.
                matrixApplied = true;
                requestLayout();
            }
        }
    }
}
