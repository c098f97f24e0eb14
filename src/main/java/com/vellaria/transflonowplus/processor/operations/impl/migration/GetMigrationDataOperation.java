/*
 * Fetches the migration data for one migration id from the server and returns it parsed as a
 * MigrationConfigModel, without storing anything.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.migration.MigrationConfigModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class GetMigrationDataOperation extends Operation<MigrationConfigModel> {

	private static final String TAG = Log.getNormalizedTag(GetMigrationDataOperation.class);

	/**
	 * Identifies which migration the server should return; it is sent unchanged with the request.
	 */
	private final String migrationId;
	/**
	 * Forwarded to TransFloApi.getMigrationData; it stays false unless the three-argument
	 * constructor is used.
	 */
	private final boolean mPutDefaultHeaders;

	public GetMigrationDataOperation(Context context, String migrationId) {
		this(context, migrationId, false);
	}

	public GetMigrationDataOperation(Context context, String migrationId, boolean putDefaultHeaders) {
		super(context);
		this.migrationId = migrationId;
		mPutDefaultHeaders = putDefaultHeaders;
	}

	@Override
	protected MigrationConfigModel doWork() throws JustThrowable {

		// The raw response is logged before parsing, so it can still be inspected when parsing
		// fails or yields an unexpected model.
		String result = TransFloApi.getMigrationData(mContext, migrationId, mPutDefaultHeaders);
		Log.d(TAG, "result = " + result);
		JsonHandler<MigrationConfigModel> configModelHandler = new JsonHandler<>();
		MigrationConfigModel model = configModelHandler.fromJsonString(result, MigrationConfigModel.class);
        // Construct return value
		return model;
    }


}
