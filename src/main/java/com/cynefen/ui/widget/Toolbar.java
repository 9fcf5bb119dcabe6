/*
 * A support Toolbar that also meets carbon's ShadowView and CornerView contracts. It keeps its own
 * elevation and translationZ values so a shadow can be computed on every API level, and it
 * forwards them to the platform from Lollipop on. getShadow builds a shadow for the summed height
 * and caches it until that sum changes or invalidateShadow clears it. Corners are rounded through
 * an outline clip from Lollipop on, and before that by clearing the corner pixels on an offscreen
 * layer while drawing. Disabling the toolbar cancels its elevation through translationZ.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.cynefen.R;

public class Toolbar extends android.support.v7.widget.Toolbar implements carbon.shadow.ShadowView, carbon.widget.CornerView {

    /**
     * Kept here because the View fields behind getElevation and getTranslationZ exist only from
     * Lollipop on.
     */
    private float elevationValue = 0.0f;
    private float translationZValue = 0.0f;
    /**
     * Cached shadow; null until first needed and after invalidateShadow.
     */
    private carbon.shadow.Shadow shadow;
    private Path outlinePath;
    /**
     * Its CLEAR Xfermode is set only in the pre-Lollipop branch of updateOutline.
     */
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int cornerRadius;

    public Toolbar(Context context) {
        super(context);
        applyStyle(null, R.attr.toolbarStyle);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs, R.attr.toolbarStyle);
    }

    private void applyStyle(AttributeSet attrs, int defStyleAttr) {
        // Elevation comes from the carbon_elevation attribute or the toolbarStyle theme style, and
        // is 0 when neither sets it.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyleAttr, 0);
        float elevation = a.getDimension(R.styleable.Toolbar_carbon_elevation, 0);
        // Because elevationValue starts at 0, an elevation of 0 changes nothing, while for example
        // a 4dp attribute is stored and the parent is asked to redraw.
        setElevation(elevation);
        a.recycle();
    }

    @Override
    public float getElevation() {
        return elevationValue;
    }

    @Override
    public synchronized void setElevation(float elevation) {
        if (elevation != this.elevationValue) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.setElevation(elevation);
            }
            this.elevationValue = elevation;
            // postInvalidate queues the parent redraw, so these setters can also be called off the
            // UI thread.
            if (getParent() != null ) {
                ((View) getParent()).postInvalidate();
            }
        }
    }

    @Override
    public float getTranslationZ() {
        return this.translationZValue;
    }

    @Override
    public synchronized void setTranslationZ(float translationZ) {
        if (translationZ != this.translationZValue) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.setTranslationZ(translationZ);
            }

            this.translationZValue = translationZ;
            if (getParent() != null) {
                ((View) getParent()).postInvalidate();
            }
        }
    }

    @Override
    public carbon.shadow.ShadowShape getShadowShape() {
        // CIRCLE needs a square view with the radius equal to half the width in integer division,
        // e.g. 48 by 48 with radius 24; otherwise any positive radius gives ROUND_RECT and 0 gives
        // RECT.
        return cornerRadius == getWidth() / 2 && getWidth() == getHeight() ? carbon.shadow.ShadowShape.CIRCLE : cornerRadius > 0 ? carbon.shadow.ShadowShape.ROUND_RECT : carbon.shadow.ShadowShape.RECT;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // When disabled, translationZ is set to minus the elevation, e.g. elevation 4 and
        // translationZ -4 sum to 0, so getShadow returns null and no shadow is generated.
        setTranslationZ(enabled ? 0.0f : -elevationValue);
    }

    @Override
    public carbon.shadow.Shadow getShadow() {
        float elevation = getElevation() + getTranslationZ();
        // No shadow when the summed height is effectively zero or the view has not been laid out
        // yet.
        if (elevation < 0.01f || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        } else {
            // Only a change in the summed height regenerates the shadow; a size change alone keeps
            // the cached one unless invalidateShadow is called.
            if (shadow == null || shadow.elevation != elevation) {
                shadow = carbon.shadow.ShadowGenerator.generateShadow(this, elevation);
            }
            return shadow;
        }
    }

    public void invalidateShadow() {
        shadow = null;
        if (getParent() != null) {
            ((View) getParent()).postInvalidate();
        }
    }

    @Override
    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Clears the cached shadow because its shape can change with the radius.
     */
    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidateShadow();
        updateOutline();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // From Lollipop on, the outline provider follows size changes itself, so the path is
        // rebuilt only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            updateOutline();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The path exists only after updateOutline ran with a positive radius before Lollipop.
        if (cornerRadius > 0 && outlinePath != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Drawing into an offscreen layer confines the CLEAR paint to the toolbar's own
            // pixels, so the parent's content under the corners is not erased.
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(outlinePath, cornerPaint);
            // Restoring the layer blends the toolbar, now with cleared corners, back onto the
            // parent canvas.
            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }
    }

    private void updateOutline() {
        if (cornerRadius > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The view is clipped to the outline given by carbon's provider, so children are
                // clipped at the corners too.
                setClipToOutline(true);
                setOutlineProvider(carbon.shadow.ShadowShape.OUTLINE_PROVIDER);
            } else {
                // Before Lollipop, the path uses the current size and is rebuilt when the size
                // changes. INVERSE_WINDING fills everything outside the rounded rect, i.e. the corners.
                cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                outlinePath = new Path();
                outlinePath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
                outlinePath.setFillType(Path.FillType.INVERSE_WINDING);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setOutlineProvider(ViewOutlineProvider.BOUNDS);
            }
        }

    }

}
