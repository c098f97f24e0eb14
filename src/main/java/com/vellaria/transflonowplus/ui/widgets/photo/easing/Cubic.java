package com.vellaria.transflonowplus.ui.widgets.photo.easing;

/**
 * Cubic easing functions
 */
public class Cubic {

	/**
	 * Easing out
	 * 
	 * @param t		time elapsed
	 * @param b		start value
	 * @param c		value to add
	 * @param d		duration total time
	 * 
	 * @return eased value
	 */
	public static float easeOut(float t, float b, float c, float d) {
		// t is rescaled to t/d - 1, so t=0 gives b and t=d gives b+c. Halfway, (-0.5)^3 + 1 =
		// 0.875 of c.
		return c * ((t = t / d - 1) * t * t + 1) + b;
	}
	
}
