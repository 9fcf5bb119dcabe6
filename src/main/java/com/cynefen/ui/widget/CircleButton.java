/*
 * An ImageView drawn over a filled circle, with a translucent ring that grows outward while the
 * button is pressed. onSizeChanged computes the centre and radii. onDraw paints the ring at
 * ringRadius plus animationProgress, then the fill, then the image through super. setPressed swaps
 * the fill colour and points an ObjectAnimator at animationProgress. The animator finds that
 * property by name through its getter and setter, and the setter redraws the view on each frame.
 */
package com.cynefen.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.cynefen.AppAttrs;

/**
 * 可涟漪的圆形按钮
 */
public class CircleButton extends ImageView {
  
  private static final int DEFAULT_COLOR = 0xFF000000;

  private Paint fillPaint;

  private Paint strokePaint;

  /**
   * Unpressed fill colour. It is also the base colour of the ring.
   */
  private int color = DEFAULT_COLOR;

  /**
   * A slightly lighter shade of color, set with it in setColor.
   */
  private int pressedColor;

  private int centerX;

  private int centerY;

  private ObjectAnimator animator;

  private int outerRadius;

  private int ringRadius;

  private int strokeWidth;

  /**
   * Runs from 0 to strokeWidth pixels and is added to ringRadius when the ring is drawn.
   */
  private float animationProgress;

  public CircleButton(Context context) {
    super(context);
    initView(context, null);
  }

  public CircleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    // fillPaint is null until initView creates it, so a press state set before then is skipped.
    if (fillPaint != null) {
      fillPaint.setColor(pressed ? pressedColor : color);
    }
    // Pressing grows the ring from its current progress up to strokeWidth, and releasing shrinks
    // it from its current progress back to 0.
    if (pressed) {
      animateGrow();
    } else {
      animateShrink();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The ring is drawn first, so the fill circle covers its inner part.
    canvas.drawCircle(centerX, centerY, (ringRadius + animationProgress), strokePaint);
    canvas.drawCircle(centerX, centerY, (outerRadius - strokeWidth), fillPaint);
    super.onDraw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    centerX = w / 2;
    centerY = h / 2;
    outerRadius = Math.min(w, h) / 2;
    // For example, with w 100, h 80 and strokeWidth 8: outerRadius is 40, ringRadius is 28 and the
    // fill radius is 32. At rest the ring's stroke spans 24 to 32, hidden under the fill. Fully
    // grown at 36, it spans 32 to 40, out to the view's edge.
    ringRadius = outerRadius - strokeWidth - strokeWidth / 2;
  }

  public float getAnimationProgress() {
    return animationProgress;
  }

  /**
   * The name must match the "animationProgress" string given to the ObjectAnimator in initView.
   */
  public void setAnimationProgress(float animationProgress) {
    this.animationProgress = animationProgress;
    invalidate();
  }

  /**
   * 颜色
   * 
   * @param color
   */
  public void setColor(int color) {
    this.color = color;
    this.pressedColor = lighten(color, 10);
    fillPaint.setColor(this.color);
    strokePaint.setColor(this.color);
    // Alpha is set after the colour, replacing whatever alpha the colour had with 75 of 255.
    strokePaint.setAlpha(75);
    invalidate();
  }

  private void animateShrink() {
    // Starts from the current progress, so a release during growth reverses smoothly rather than
    // jumping.
    animator.setFloatValues(animationProgress, 0);
    animator.start();
  }

  private void animateGrow() {
    animator.setFloatValues(animationProgress, strokeWidth);
    animator.start();
  }

  /**
   * 初始化视图
   * 
   * @param context
   * @param attrs
   */
  private void initView(Context context, AttributeSet attrs) {
    setFocusable(true);
    setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    setClickable(true);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);

    // The default is 4dp, and the attribute at index 1 can override it.
    strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources()
        .getDisplayMetrics());

    int colorFromAtt = DEFAULT_COLOR;
    if (attrs != null) {
      TypedArray attributes = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.CircleButton);
      colorFromAtt = attributes.getColor(0, colorFromAtt);
      strokeWidth =
          (int) attributes.getDimension(1, strokeWidth);
      attributes.recycle();
    }
    // Needs both paints to exist already, because setColor writes to them.
    setColor(colorFromAtt);
    strokePaint.setStrokeWidth(strokeWidth);

    int animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
    // The 0, 0 values are placeholders. animateGrow and animateShrink replace them before each
    // start.
    animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
    animator.setDuration(animTime);
  }

  /**
   * 颜色变亮
   * 
   * @param color
   * @param fraction
   * @return
   */
  private int lighten(int color, int fraction) {
    // Adds fraction to each colour channel, capped at 255, and keeps alpha. For example,
    // 0xFF000000 with 10 gives 0xFF0A0A0A.
    int alpha = Math.min(255, Color.alpha(color));
    int red = Math.min(255, Color.red(color) + fraction);
    int green = Math.min(255, Color.green(color) + fraction);
    int blue = Math.min(255, Color.blue(color) + fraction);
    return Color.argb(alpha, red, green, blue);
  }

}
