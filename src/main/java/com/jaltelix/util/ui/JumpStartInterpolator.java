package com.jaltelix.util.ui;

import android.view.animation.LinearInterpolator;

/**
 * <pre>
 * Change output value of interpolation as close to 1 as you like.
 * Does not have to be with in the 0-1 range.
 * </pre>
 */
public class JumpStartInterpolator extends LinearInterpolator {

	/**
	 * Minimum output of animation.
	 * Expects a number {@literal >} 0.
	 */
	private float initialProgress;

	public JumpStartInterpolator(float initialProgress) {
		this.initialProgress = initialProgress;
	}

	@Override
	public float getInterpolation(float input) {
		// Linear from initialProgress at input 0 to 1 at input 1; e.g. 0.5 at input 0.5 gives
		// 0.75.
		return  initialProgress * (1-input) + input;
	}
}
