/*
 * Wraps a TitanicImageView in a fluent controller. The configuration methods forward to the view
 * and return this, so calls can be chained. start, stop, restart and the two stop-and-end methods
 * drive the view's state. Wave length and height are taken in sp and converted to pixels through
 * Utils before they reach the view.
 */
package com.cynefen.titanic;

import android.animation.Animator;

public class Titanic {

	private TitanicImageView imageView;

	public Titanic(TitanicImageView imageView) {
		this.imageView = imageView;
	}

	public void stop() {
        imageView.stop();
    }

	public void finish() {
		imageView.fillWave();
	}

	public Titanic horizontalDuration(int millis) {
		imageView.setHorizontalDuration(millis);
		return this;
	}

	public Titanic verticalDuration(int millis) {
		imageView.setVerticalDuration(millis);
		return this;
	}

	public Titanic animListener(Animator.AnimatorListener animListener) {
		imageView.setAnimListener(animListener);
		return this;
	}

	public Titanic directionLeft() {
		imageView.setDirection(TitanicImageView.DIRECTION_LEFT);
		return this;
	}

	public Titanic directionRight() {
		imageView.setDirection(TitanicImageView.DIRECTION_RIGHT);
		return this;
	}

	public Titanic waveLength(int spValue) {
		imageView.setWaveLength(Utils.spToPixels(spValue, imageView.getResources().getDisplayMetrics()));
		return this;
	}

	public Titanic waveHeight(int spValue) {
		imageView.setWaveHeight(Utils.spToPixels(spValue, imageView.getResources().getDisplayMetrics()));
		return this;
	}

	/**
	 * Only STATE_STARTED counts, so a pending stop request still reports running until the view's
	 * repeat listener changes the state.
	 */
	public boolean isRunning() {
		return imageView.getState() == TitanicImageView.STATE_STARTED;
	}

	/**
	 * stop puts the view back in the default state, and refresh rebuilds bounds, shader and
	 * animators from the current fields. This is the step that makes earlier setter calls take
	 * effect; start must be called again to animate.
	 */
	public Titanic restart() {
		stop();
		imageView.refresh();
		return this;
	}

	public void start() {
		imageView.start();
	}
	
	/**
	 * Does not stop at once: the end state and request are only recorded, and the view switches to
	 * STATE_COMPLETE at the end of a vertical pass.
	 */
	public void stopAndFinish() {
		imageView.setEndState(TitanicImageView.STATE_COMPLETE);
		imageView.setStopRequested();
	}

	/**
	 * The same deferred stop, but the view ends in STATE_DEFAULT with no wave drawn.
	 */
	public void stopAndCancel() {
		imageView.setEndState(TitanicImageView.STATE_DEFAULT);
		imageView.setStopRequested();
	}

}
