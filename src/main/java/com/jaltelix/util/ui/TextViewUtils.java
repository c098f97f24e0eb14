package com.jaltelix.util.ui;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewUtils {
	private TextViewUtils(){

	}

	/**
	 * Produce a result with ellipsis applied.
	 *
	 * @param textView
	 * 		TextView to make result from. Setting this affects its text value.
	 * @param ellipsizeResourceId
	 * 		A String type resource that expects a ellipsized String argument. Makes use of
	 * 		{@link Resources#getString(int, Object...)}
	 *
	 * @see Layout#getEllipsisCount(int)
	 */
	public static void ellipsizeAssist(final TextView textView, final int ellipsizeResourceId) {
		textView.getViewTreeObserver()
		        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			        @Override
			        public void onGlobalLayout() {
				        String text = textView.getText().toString();
				        // Only the first line's ellipsis count is read, so this fits single-line
				        // views.
				        int ellipsis = textView.getLayout().getEllipsisCount(0);
				        if (ellipsis > 0) {
					        // Drops the ellipsized characters plus one more, leaving room for the
					        // resource's own ellipsis; e.g. 20 chars with 5 ellipsized keeps the
					        // first 14.
					        textView.setText(textView.getResources()
					                                 .getString(ellipsizeResourceId, textView.getText()
					                                                                         .subSequence(0, text.length() - ellipsis - 1)));
				        }
			        }
		        });
	}
}
