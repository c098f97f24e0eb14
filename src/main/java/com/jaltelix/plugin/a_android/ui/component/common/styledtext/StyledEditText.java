/*
 * An edit text that can take focus by touch and gets its typeface from StyledTypefaceProvider.
 * Each constructor calls init after super returns, so subclasses override init to add setup; attrs
 * is null from the one-argument constructor.
 */
package com.jaltelix.plugin.a_android.ui.component.common.styledtext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class StyledEditText extends AppCompatEditText {
    StyledTypefaceProvider styledTypefaceProvider = new StyledTypefaceProvider();

    public StyledEditText(Context context) {
        super(context);
        init(context, null);
    }

    public StyledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StyledEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        setTypeface(styledTypefaceProvider.getStyledTypeFace(context, attrs));
    }
}
