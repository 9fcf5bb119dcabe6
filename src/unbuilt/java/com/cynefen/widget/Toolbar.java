/*
 * A support Toolbar that draws no shadow of its own but holds elevation and translationZ for the
 * carbon shadow system. setElevation and the animated setTranslationZ store their values locally
 * and invalidate the parent so it redraws. getShadow sums the two and returns a cached shadow,
 * rebuilding it when that sum changes.
 */
package com.cynefen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import carbon.R;
import carbon.shadow.Shadow;
import carbon.shadow.ShadowGenerator;
import carbon.shadow.ShadowShape;
import carbon.shadow.ShadowView;
import carbon.widget.CornerView;

/**
 * 继承{@link android.support.v7.widget.Toolbar}，实现阴影的绘制
 */
public class Toolbar extends android.support.v7.widget.Toolbar implements ShadowView, CornerView {

    private Shadow shadow;

    private float elevation = 0;

    public Toolbar(Context context) {
        super(context);
        // Both constructors read attributes with carbon_toolbarStyle as the default style.
        initAttributes(null, R.attr.carbon_toolbarStyle);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, R.attr.carbon_toolbarStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyle, 0);
        // Elevation comes from the carbon_elevation attribute, 0 when it is absent; during
        // construction there is no parent yet, so nothing is invalidated.
        setElevation(a.getDimension(R.styleable.Toolbar_carbon_elevation, 0));
        a.recycle();
    }

    @Override
    public ShadowShape getShadowShape() {
        return ShadowShape.RECT;
    }

    @Override
    public float getElevation() {
        return elevation;
    }

    /**
     * Kept in this field and not passed to the platform; only a changed value invalidates the
     * parent.
     */
    @Override
    public synchronized void setElevation(float elevation) {
        if(elevation != this.elevation) {
            this.elevation = elevation;
            if (getParent() != null)
                ((View)getParent()).invalidate();
        }
    }

    private float translationZ = 0;

    @Override
    public float getTranslationZ() {
        return translationZ;
    }

    /**
     * Uses postInvalidate and is called on every frame of the animator in setTranslationZ.
     */
    synchronized final void setTranslationZInternal(float translationZ) {
        if(translationZ != this.translationZ) {
            this.translationZ =  translationZ;
            if (getParent() != null)
                ((View)getParent()).postInvalidate();
        }
    }

    @Override
    public void setTranslationZ(float targetZ) {
        // Animates from the current translationZ to the target over 300 ms with an
        // accelerate-decelerate curve.
        ValueAnimator va = ValueAnimator.ofFloat(translationZ, targetZ);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationZInternal((Float) animation.getAnimatedValue());
            }
        });
        va.start();
    }


    @Override
    public int getCornerRadius() {
        // Always 0, matching the rectangular shadow shape.
        return 0;
    }

    public void setCornerRadius(int radius) {

    }

    private boolean shadowEnabled = true;

    @Override
    public Shadow getShadow() {
        // Example: elevation 4 and translationZ 2 give 6; a sum under 0.01 or a zero width or
        // height yields no shadow.
        float translationZ = getElevation() + getTranslationZ();
        if (translationZ < 0.01f || getWidth() <= 0 || getHeight() <= 0)
            return null;

        // The cached shadow is rebuilt through ShadowGenerator.a when there is none or its d field
        // differs from the sum.
        if (shadow == null || shadow.d != translationZ)
            shadow = ShadowGenerator.a(this, translationZ);
        return shadow;
    }

}
