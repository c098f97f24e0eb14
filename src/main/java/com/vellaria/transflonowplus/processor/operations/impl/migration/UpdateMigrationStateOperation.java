/*
 * Reports a migration's new state to the server and returns the server's answer parsed as a
 * MigrationStatusModel. The returned object is built from the response body, not from the model
 * passed to the constructor, so callers should read the result rather than their input.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.migration.MigrationStatusModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class UpdateMigrationStateOperation extends Operation<MigrationStatusModel> {

	private static final String TAG = Log.getNormalizedTag(UpdateMigrationStateOperation.class);
	private final String migrationId;
	/**
	 * The status sent in the request; doWork does not modify it.
	 */
	private final MigrationStatusModel model;
	/**
	 * Forwarded to TransFloApi.updateMigrationState; the three-argument constructor leaves it
	 * false.
	 */
	private final boolean mPutDefaultHeaders;

	public UpdateMigrationStateOperation(Context mContext, String migrationId, MigrationStatusModel model) {
		this(mContext, migrationId, model, false);
	}

	public UpdateMigrationStateOperation(Context mContext, String migrationId, MigrationStatusModel model, boolean putDefaultHeaders) {
		super(mContext);
		this.migrationId = migrationId;
		this.model = model;
		mPutDefaultHeaders = putDefaultHeaders;
	}

	@Override
	protected MigrationStatusModel doWork() throws JustThrowable {

		String result = TransFloApi.updateMigrationState(mContext, migrationId, model, mPutDefaultHeaders);
		JsonHandler<MigrationStatusModel> configModelHandler = new JsonHandler<>();
		return configModelHandler.fromJsonString(result, MigrationStatusModel.class);// Construct return value
	}


}
