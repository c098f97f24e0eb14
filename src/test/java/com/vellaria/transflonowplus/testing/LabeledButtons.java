/*
 * Finds a Button by the text it shows, walking the view tree depth first, and clicks it; the test
 * fails when no button shows that text.
 */
package com.vellaria.transflonowplus.testing;

/** Test helper: finds and taps a button by the text it shows (the action bar's labelled buttons). */
public final class LabeledButtons {
    private LabeledButtons() {
    }

    /** Taps the action bar's labelled button (the one that shows the given text). */
    public static void tap(android.app.Activity activity, int textRes) {
        android.view.View button = find(activity.getWindow().getDecorView(), activity.getString(textRes));
        if (button == null) {
            throw new AssertionError("no button " + activity.getString(textRes));
        }
        button.performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        // contentEquals compares with the button's CharSequence text whatever its type, so styled
        // text matches too.
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are searched in order and the first match wins, so when two buttons share a
            // label the earlier one in the tree is tapped.
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
