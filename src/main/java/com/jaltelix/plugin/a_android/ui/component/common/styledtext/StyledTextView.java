/*
 * Text view whose typeface comes from StyledTypefaceProvider, given the context and the XML
 * attributes. Every constructor ends in init, so views built in code (no attributes) and views
 * inflated from layouts both get the typeface.
 */
package com.jaltelix.plugin.a_android.ui.component.common.styledtext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in the plugin's font, sized by the "styledSize" attribute of the StyledText styleable.
 */
public class StyledTextView extends AppCompatTextView {
    /**
     * Field initialisers run after the super constructor returns and before the constructor body
     * calls init, so the provider already exists when init uses it.
     */
    StyledTypefaceProvider styledTypefaceProvider = new StyledTypefaceProvider();

    public StyledTextView(Context context) {
        super(context);
        init(context, null);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        setTypeface(styledTypefaceProvider.getStyledTypeFace(context, attrs));
    }
}
