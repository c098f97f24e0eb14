package com.jaltelix.util.type;

import java.util.List;

public class ListUtil {
	private ListUtil(){}

	/**
	 * Replaces all elements in target list with those in source list.
	 *
	 * @param target
	 * 		list to be replaced.
	 * @param source
	 * 		source of new elements.
	 */
	public static <T>void replace(List<T> target, List<T> source){
		// A null target is left alone; a null source just empties the target.
		if (target != null) {
			target.clear();
			if (source != null) {
				target.addAll(source);
			}
		}
	}
}
