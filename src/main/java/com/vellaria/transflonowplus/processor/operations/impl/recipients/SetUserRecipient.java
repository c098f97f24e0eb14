/*
 * Declares a String operation whose doWork returns null and calls nothing else. Its constructor is
 * protected, so only this package or a subclass can create it.
 */
package com.vellaria.transflonowplus.processor.operations.impl.recipients;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

public class SetUserRecipient extends Operation<String> {

    protected SetUserRecipient(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    protected String doWork() throws JustThrowable {
        return null;
    }
}
