/*
 * Draws an animated wave behind an image. A bitmap holding one wave period is tiled sideways by a
 * BitmapShader, and two linear animators shift that shader horizontally and vertically while
 * onDraw paints it. refresh must run before start, because it builds the shader and the animator
 * set from the current size, direction and wave settings; a layout listener calls it whenever the
 * width changes. The state field decides what onDraw paints. A stop request is applied by the
 * vertical animator's repeat listener at the end of a pass, which moves state to the stored end
 * state.
 */
package com.cynefen.titanic;

import com.cynefen.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class TitanicImageView extends ImageView {

	/**
	 * In onDraw, STARTED paints the moving wave and STOPPED paints it only on the draw that
	 * cancels a requested stop. DEFAULT paints no wave and COMPLETE floods the view with
	 * waveColor. END_STATE_NONE is only assigned to endState by reset.
	 */
	static final int STATE_STARTED = 0;
	static final int STATE_STOPPED = 1;
	static final int STATE_DEFAULT = 2;
	static final int STATE_COMPLETE = 3;
	static final int END_STATE_NONE = 4;

	static final int DIRECTION_LEFT = 0;
	static final int DIRECTION_RIGHT = 1;

	int state;
	int endState;

	/**
	 * DIRECTION_LEFT moves the wave from startY = height up to -waveHeight, and RIGHT swaps the
	 * ends. In REVERSE repeat mode the repeat listener flips this field on each pass.
	 */
	int direction;
	int repeatMode;

	/**
	 * Vertical range of the shader translation, set by calculateBounds and read only when the
	 * animators are created.
	 */
	private float startY;
	private float endY;

	boolean stopRequested;

	/**
	 * Width seen at the last layout callback; it starts at 0, so the first nonzero width triggers
	 * refresh.
	 */
	int lastWidth;

	private int backgroundColor;
	private int waveColor;
	private float waveLength;
	private float waveHeight;

	private Path path;
	private Matrix matrix;
	private Paint paint;
	private BitmapShader shader;

	/**
	 * Written by the animator update listeners and applied as the shader translation in onDraw.
	 */
	float horizontalOffset;
	float verticalOffset;

	private AnimatorSet animatorSet;
	private Animator.AnimatorListener animListener;

	private Interpolator interpolator;

	/**
	 * Durations in ms, defaulting to 5000 vertical and 10000 horizontal in init; they reach the
	 * animators only on the next refresh.
	 */
	private long verticalDuration;
	private long horizontalDuration;

	public TitanicImageView(Context context) {
		super(context);

		state = STATE_DEFAULT;
		direction = DIRECTION_LEFT;
		repeatMode = ValueAnimator.RESTART;

		backgroundColor = Color.TRANSPARENT;
		// Without attributes: transparent background, and wave color and size from resources.
		waveColor = context.getResources().getColor(R.color.md_red_500);
		waveLength = context.getResources().getDimension(R.dimen.default_wave_length);
		waveHeight = context.getResources().getDimension(R.dimen.default_wave_height);

		init();
	}

	public TitanicImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		state = STATE_DEFAULT;
		direction = DIRECTION_LEFT;
		repeatMode = ValueAnimator.RESTART;

		// XML attributes override the same defaults, and the TypedArray is recycled once it has
		// been read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitanicImageView);
		backgroundColor = a.getColor(R.styleable.TitanicImageView_tivBackground, Color.TRANSPARENT);
		waveColor = a.getColor(R.styleable.TitanicImageView_tivWaveColor, context.getResources().getColor(R.color.md_red_500));
		waveLength = a.getDimension(R.styleable.TitanicImageView_tivWaveLength, context.getResources().getDimension(R.dimen.default_wave_length));
		waveHeight = a.getDimension(R.styleable.TitanicImageView_tivWaveHeight, context.getResources().getDimension(R.dimen.default_wave_height));
		a.recycle();

		init();
	}

	/**
	 * defStyle is not passed on; this delegates to the two-argument constructor.
	 */
	public TitanicImageView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	private void init() {
		verticalDuration = 5000;
		horizontalDuration = 10000;

		interpolator = new LinearInterpolator();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
		matrix = new Matrix();

		// Rebuild the wave whenever the view width changes
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// A change in height alone does not rebuild anything, so startY and endY keep the
				// height seen at the last width change.
				if (lastWidth != getWidth()) {
					lastWidth = getWidth();
					refresh();
				}
			}

		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background is drawn on every frame before the state-specific painting, and
		// super.onDraw draws the image last, on top of the wave.
		canvas.drawColor(backgroundColor, PorterDuff.Mode.OVERLAY);

		switch (state) {
		case STATE_STARTED:
			// drawPaint fills the whole canvas with the translated shader. Vertical CLAMP repeats
			// the bitmap's edge rows beyond it, so everything below the wave takes the bottom fill
			// row.
			matrix.setTranslate(horizontalOffset, verticalOffset);
			shader.setLocalMatrix(matrix);

			canvas.drawPaint(paint);

			break;

		case STATE_STOPPED:
			// The running set is canceled only on the first draw after a requested stop. That draw
			// also paints the wave once more at its last offsets.
			if (stopRequested && (animatorSet != null && animatorSet.isStarted())) {
				animatorSet.cancel();

				canvas.drawPaint(paint);
			}

			break;

		case STATE_DEFAULT:
			// Drawing in these states cancels a running set, so stop and fillWave halt the
			// animation through their invalidate rather than directly.
			if (animatorSet != null && animatorSet.isStarted()) {
				animatorSet.cancel();
			}

			break;

		case STATE_COMPLETE:
			if (animatorSet != null && animatorSet.isStarted()) {
				animatorSet.cancel();
			}

			canvas.drawColor(waveColor, PorterDuff.Mode.OVERLAY);
			break;
		}

		super.onDraw(canvas);
	}

	public void refresh() {
		// Order matters: the bounds feed the vertical animator, and the shader must exist before
		// onDraw uses it in STATE_STARTED.
		calculateBounds();
		createWaveShader();
		createAnimators();
	}

	private void calculateBounds() {
		// Example: height 200 and waveHeight 20 give LEFT a range of 200 to -20. That places the
		// bitmap below the view (empty) at the start and above it (fully filled by the clamped
		// bottom row) at the end.
		if (direction == DIRECTION_LEFT) {
			startY = getHeight();
			endY = -waveHeight;
		} else {
			startY = -waveHeight;
			endY = getHeight();
		}
	}

	private void createWaveShader() {
		// The bitmap is one period wide and waveHeight tall. For example, length 80 and height 20
		// give an 80x20 bitmap with its midline at y 10 and curve control points at x 20 and x 60.
		// Sizes under 0.5 px round to 0, which Bitmap.createBitmap rejects.
		int width = Math.round(waveLength);
		int height = Math.round(waveHeight);
		float midHeight = waveHeight / 2;
		float quarterLength = waveLength / 4;

		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(image);

		path.reset();
		// A crest followed by a trough across the width, closed along the bottom edge so the area
		// under the curve is filled.
		path.moveTo(0, midHeight);
		path.quadTo(quarterLength, 0, quarterLength * 2, midHeight);
		path.quadTo(quarterLength * 3, waveHeight, waveLength, midHeight);
		path.lineTo(waveLength, waveHeight);
		path.lineTo(0, waveHeight);
		path.close();

		Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(waveColor);
		canvas.drawPath(path, fillPaint);

		// REPEAT tiles the period sideways, so a horizontal offset running from 0 to waveLength
		// loops without a seam.
		shader = new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		paint.setShader(shader);
	}

	private void createAnimators() {
		// The old set is canceled so two sets never update the offsets after a refresh. A running
		// set is replaced by a new set that is started in its place.
		boolean wasStarted = false;
		if (animatorSet != null && animatorSet.isStarted()) {
			wasStarted = true;
			animatorSet.cancel();
		}

		// One vertical pass from startY to endY, repeated indefinitely; only a stop request ends
		// it, through the repeat listener.
		ValueAnimator verticalAnimator = ValueAnimator.ofFloat(startY, endY);
		verticalAnimator.setRepeatCount(ValueAnimator.INFINITE);
		verticalAnimator.setRepeatMode(repeatMode);
		verticalAnimator.setDuration(verticalDuration);
		verticalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				verticalOffset = (Float) animation.getAnimatedValue();
			}
		});

		verticalAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationRepeat(Animator animation) {
				// In reverse mode, stop only once the wave reaches the side matching the end state
				if (repeatMode == ValueAnimator.REVERSE) {
					if (stopRequested && ((direction == DIRECTION_LEFT && endState == STATE_COMPLETE) || (direction == DIRECTION_RIGHT && endState == STATE_DEFAULT))) {
						state = endState;
					} else {
						// The animated values are not recomputed; the flipped flag only records
						// which side the reversed pass is heading to.
						direction = direction == DIRECTION_LEFT ? DIRECTION_RIGHT : DIRECTION_LEFT;
					}
				} else if (stopRequested) {
					// In RESTART mode the stop takes effect at the end of the current pass,
					// whichever side the wave has reached.
					state = endState;
				}
			}
		});

		// Covers exactly one period, so jumping back to 0 lines up with the tiles. Its update
		// listener alone calls invalidate, which drives the redraws for both offsets.
		ValueAnimator horizontalAnimator = ValueAnimator.ofFloat(0, waveLength);
		horizontalAnimator.setRepeatCount(ValueAnimator.INFINITE);
		horizontalAnimator.setRepeatMode(ValueAnimator.RESTART);
		horizontalAnimator.setDuration(horizontalDuration);
		horizontalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				horizontalOffset = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});

		animatorSet = new AnimatorSet();
		// The interpolator is applied to the set here, so setInterpolator only affects sets built
		// by a later refresh.
		animatorSet.setInterpolator(interpolator);

		if (animListener != null) {
			// Attached when the set is created, so a listener set later needs a refresh to be
			// heard.
			animatorSet.addListener(animListener);
		}

		animatorSet.playTogether(verticalAnimator, horizontalAnimator);

		if (wasStarted) {
			animatorSet.start();
		}
	}

	/**
	 * Clears the pending end state and stop request; every state-entry method below calls it
	 * first, so a request never carries over into a new run.
	 */
	public void reset() {
		state = STATE_DEFAULT;
		endState = END_STATE_NONE;
		stopRequested = false;
	}

	public void fillWave() {
		reset();
		state = STATE_COMPLETE;
		invalidate();
	}

	public void stop() {
		reset();
		state = STATE_DEFAULT;
		invalidate();
	}

	/**
	 * Needs animatorSet to have been built by refresh, which the first layout does. STARTED is set
	 * before the set starts so that the first update paints the wave.
	 */
	public void start() {
		reset();
		state = STATE_STARTED;
		animatorSet.start();
	}

	/**
	 * Only flags the request; the repeat listener applies it at the end of a vertical pass.
	 */
	public void setStopRequested() {
		stopRequested = true;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	@Override
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getWaveColor() {
		return waveColor;
	}

	/**
	 * Color, length and height only reach the shader and animators on the next refresh.
	 */
	public void setWaveColor(int waveColor) {
		this.waveColor = waveColor;
	}

	public float getWaveLength() {
		return waveLength;
	}

	public void setWaveLength(float waveLength) {
		this.waveLength = waveLength;
	}

	public float getWaveHeight() {
		return waveHeight;
	}

	public void setWaveHeight(float waveHeight) {
		this.waveHeight = waveHeight;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getEndState() {
		return endState;
	}

	public void setEndState(int endState) {
		this.endState = endState;
	}

	public Interpolator getInterpolator() {
		return interpolator;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public int getRepeatMode() {
		return repeatMode;
	}

	/**
	 * Read by the vertical animator when it is created, and by its repeat listener on every
	 * repeat, so a change made mid-run alters the stop logic but not the running animator.
	 */
	public void setRepeatMode(int repeatMode) {
		this.repeatMode = repeatMode;
	}

	public long getVerticalDuration() {
		return verticalDuration;
	}

	public void setVerticalDuration(long verticalDuration) {
		this.verticalDuration = verticalDuration;
	}

	public long getHorizontalDuration() {
		return horizontalDuration;
	}

	public void setHorizontalDuration(long horizontalDuration) {
		this.horizontalDuration = horizontalDuration;
	}

	/**
	 * Takes effect on the next refresh, through calculateBounds.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	public Animator.AnimatorListener getAnimListener() {
		return animListener;
	}

	public void setAnimListener(Animator.AnimatorListener animListener) {
		this.animListener = animListener;
	}

}
