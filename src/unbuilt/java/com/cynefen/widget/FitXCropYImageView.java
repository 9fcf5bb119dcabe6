/*
 * Scales its drawable to the view's full width while keeping its aspect ratio, and centres it
 * vertically, so any extra height is cut off equally at the top and bottom. The matrix is worked
 * out only once, in the first measure pass that finds a drawable. After that the fitted flag
 * freezes it, so a drawable or size change later keeps the old matrix.
 */
package com.cynefen.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitXCropYImageView extends ImageView {

    private final RectF sourceRect = new RectF(0, 0, 0, 0);
    private final RectF targetRect = new RectF(0, 0, 0, 0);
    private final Matrix matrix = new Matrix();

    private boolean fitted = false;

    public FitXCropYImageView(Context context) {
        super(context);
        setupScaleType();
    }

    public FitXCropYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScaleType();
    }

    public FitXCropYImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScaleType();
    }

    private void setupScaleType() {
        // The image matrix set in onMeasure only takes effect while the scale type is MATRIX.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!fitted) {
            final Drawable drawable = getDrawable();
            if (drawable != null) {
                final int vh = getMeasuredHeight();
                final int vw = getMeasuredWidth();
                final int dw = drawable.getIntrinsicWidth();
                final int dh = drawable.getIntrinsicHeight();

                sourceRect.set(0, 0, dw, dh);
                // A 200x100 drawable in a 400x300 view gives a factor of 2 and a scaled height of
                // 200. The target is then 0,50 to 400,250, so the image fits the width and is
                // centred vertically.
                final float factor = (float) vw / dw;
                float scaleHeight = dh * factor;
                // vh / 2 is integer division, so an odd view height drops the half pixel.
                float p = vh / 2;
                float halfHeight = scaleHeight / 2;
                targetRect.set(0, p - halfHeight, vw, p + halfHeight);
                matrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.CENTER);
                setImageMatrix(matrix);
                fitted = true;
                requestLayout();
            }
        }
    }

}
