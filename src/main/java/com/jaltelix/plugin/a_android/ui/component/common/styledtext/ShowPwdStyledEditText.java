/*
 * Lets the user show or hide masked text by tapping the right compound drawable. init runs from
 * the parent constructors, records the starting input type and installs a touch listener. A down
 * press on the drawable is consumed so that the matching up event arrives. The up event then
 * switches between the original input type and a visible-password variant, keeping the selection
 * in place.
 */
package com.jaltelix.plugin.a_android.ui.component.common.styledtext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ShowPwdStyledEditText extends StyledEditText {
    private final static int DRAWABLE_RIGHT_INDEX = 2;
    private boolean transformed;
    /**
     * This field must have no initializer: init runs inside the superclass constructor, before
     * field initializers, and an initializer would overwrite the value stored there.
     */
    private Integer originalInputType;

    public ShowPwdStyledEditText(Context context) {
        super(context);
    }

    public ShowPwdStyledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowPwdStyledEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        originalInputType = getInputType();

        setActivated(true);
        setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    if (isEventOnRightDrawable(event)){
                        int selStart = getSelectionStart();
                        int selEnd = getSelectionEnd();

                        // Activated is true exactly while the original input type is in use.
                        setActivated(transformed);
                        if (!transformed){
                            // flips the password variation bits to make the text visible
                            Integer transformedInputType = originalInputType ^ InputType.TYPE_TEXT_VARIATION_PASSWORD ^ InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                            // Example: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 0x81, and
                            // 0x81 ^ 0x80 ^ 0x90 gives 0x91, which is text with the
                            // visible-password variation.
                            setInputType(transformedInputType);
                            transformed = true;
                        }
                        else {
                            setInputType(originalInputType);
                            transformed = false;
                        }
                        // Puts back the cursor and selection read before the input type changed.
                        setSelection(selStart, selEnd);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_DOWN:
                    return isEventOnRightDrawable(event);
                default:
                    return false;
            }
        });
    }

    private boolean isEventOnRightDrawable(MotionEvent event) {
        // Requires a right compound drawable, which is index 2 in the left, top, right, bottom
        // array, or this throws. The tap counts when its raw screen X is at or beyond getRight()
        // minus the right padding minus the drawable width.
        int rightCompoundDrawableStart = getRight() - getPaddingRight() - getCompoundDrawables()[DRAWABLE_RIGHT_INDEX].getBounds().width();
        return event.getRawX() >= rightCompoundDrawableStart;
    }
}
