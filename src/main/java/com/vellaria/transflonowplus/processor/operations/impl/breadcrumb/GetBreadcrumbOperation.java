/*
 * Queries the breadcrumb table through the content resolver, sorted by timestamp ascending. It
 * copies each row's timestamp, latitude and longitude into a new BreadcrumbModel, building the
 * list in cursor order so index 0 holds the smallest timestamp.
 */
package com.vellaria.transflonowplus.processor.operations.impl.breadcrumb;

import android.content.Context;
import android.database.Cursor;

import com.vellaria.transflonowplus.data.model.breadcrumb.BreadcrumbModel;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored breadcrumbs, oldest first.
 */
public class GetBreadcrumbOperation extends Operation<List<BreadcrumbModel>> {

    public GetBreadcrumbOperation(Context context) {
        super(context);
    }

    @Override
    protected List<BreadcrumbModel> doWork() throws JustThrowable {
        // The list stays empty, not null, when the provider returns no cursor or no rows.
        List<BreadcrumbModel> result = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(
                TransFloContract.Breadcrumb.CONTENT_URI,
                TransFloContract.Breadcrumb.PROJECTION_ALL,
                null, null,
                TransFloContract.Breadcrumb.TIMESTAMP + " ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    BreadcrumbModel model = new BreadcrumbModel();
                    // getColumnIndexOrThrow throws IllegalArgumentException when the projection
                    // lacks the column, instead of reading a missing index.
                    model.setTimeStamp(cursor.getLong(
                            cursor.getColumnIndexOrThrow(TransFloContract.Breadcrumb.TIMESTAMP)));
                    model.setLatitude(cursor.getDouble(
                            cursor.getColumnIndexOrThrow(TransFloContract.Breadcrumb.LATITUDE)));
                    model.setLongitude(cursor.getDouble(
                            cursor.getColumnIndexOrThrow(TransFloContract.Breadcrumb.LONGITUDE)));
                    result.add(model);
                }
            } finally {
                // Closing in finally releases the cursor even when reading a row throws.
                cursor.close();
            }
        }
        return result;
    }
}
