/*
 * Saves configuration JSON to a private app file, reads it back into a ConfigModel, and merges the
 * configured recipients into a UserHelper. Saving and reading are static synchronized methods, so
 * within one process they share the class lock and never run at the same time. Reading never
 * throws: on any failure it returns a freshly constructed ConfigModel.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.configs.ConfigModel;
import com.vellaria.transflonowplus.data.model.configs.ConfigWrapper;
import com.vellaria.transflonowplus.data.model.configs.PridatraOptionsModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ConfigHelper {
	public static final String CONFIG_PATH = "config.json";

	public static synchronized void saveConfig(Context context, String ConfigJSON) {
		FileOutputStream out = null;
		OutputStreamWriter writer = null;
		try {
			// MODE_PRIVATE replaces any earlier contents of the file rather than appending.
			out = context.openFileOutput(CONFIG_PATH, Context.MODE_PRIVATE);
			writer = new OutputStreamWriter(out);
			writer.write(ConfigJSON);
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the writer also closes the underlying stream, so the second close acts
				// on an already closed stream.
				if (writer != null) {
					writer.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized ConfigModel readConfig(Context context) {
		// This default is what is returned when the file is missing, unreadable or its JSON fails
		// to parse.
		ConfigModel config = new ConfigModel();
		try {
			FileInputStream fin = context.openFileInput(CONFIG_PATH);
			String configJSON = convertStreamToString(fin);
			fin.close();
			JsonHandler<ConfigWrapper> configModelHandler = new JsonHandler<>();
			// The stored JSON is expected to be a wrapper object whose config part is unwrapped by
			// getConfig.
			config = configModelHandler.fromJsonString(configJSON, ConfigWrapper.class).getConfig();
		} catch (Exception ex) {
			Log.e(ex.getMessage(), "");
		}
		return config;
	}

	public static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		// readLine drops line breaks, so lines are joined with nothing between them; JSON split
		// across lines still parses because breaks between tokens are only whitespace.
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * Rebuilds the user's recipient list in config order. Recipients the user already has are
	 * updated and keep their own options, while unknown ones are created with the options from the
	 * config; recipients absent from the config are dropped. The first non-null recipient options
	 * become the user-wide options, or null if there are none. A null user means nothing happens.
	 */
	public static void applyConfig(ConfigModel config, UserHelper mUserHelper) {
		List<RecipientHelper> recipientConfigList = new ArrayList<>();

		PridatraOptionsModel pridatraOptionsModel = null;

		if (mUserHelper != null) {
			for (RecipientConfigModel recipient : config.getRecipients()) {

				RecipientHelper recipientHelper = mUserHelper.getRecipient(recipient.getRecipientId());
				if (recipientHelper != null) {
					recipientHelper.append(recipient);
					recipientHelper.setRemoteRegistered(false);
					recipientHelper.setmPridaTraOptions(recipientHelper.getmPridaTraOptions());
				} else {
					recipientHelper = new RecipientHelper(recipient.getRecipientId());
					recipientHelper.append(recipient);
					recipientHelper.setRemoteRegistered(true);
					recipientHelper.setmPridaTraOptions(recipient.getPridaTraOptions());
				}
				// For example, if recipient A has null options and B has some, B's options are the
				// ones kept.
				if (pridatraOptionsModel == null) {
					pridatraOptionsModel = recipientHelper.getmPridaTraOptions();
				}
				recipientConfigList.add(recipientHelper);
			}
			mUserHelper.setRecipients(recipientConfigList);
			mUserHelper.setGeofenceEvents(config.getGeofenceEvents());
			mUserHelper.setmPridatraOptions(pridatraOptionsModel);
		}
	}
}
