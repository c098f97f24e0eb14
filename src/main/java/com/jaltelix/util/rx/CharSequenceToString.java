package com.jaltelix.util.rx;

import rx.functions.Func1;

/**
 * Function for converting {@link CharSequence} to {@link String} with RxJava's {@link Observable#map(Func1)}
 */
public class CharSequenceToString implements Func1<CharSequence, String> {
	@Override
	public String call(CharSequence charSequence) {
		// A null charSequence throws NullPointerException, so the source must never emit null.
		return charSequence.toString();
	}
}
