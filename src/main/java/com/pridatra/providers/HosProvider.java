/*
 * Contract for getting Hos data from a URL, either returned directly or delivered through a
 * GetDataCallback, plus RetrieveErodFile taking a URL and file name.
 */
package com.pridatra.providers;

import com.pridatra.model.GetDataCallback;

public abstract class HosProvider{

    public abstract String retrieveHosData(String url);
	
    public abstract void retrieveHosDataAsync(String url, GetDataCallback callback);

	public abstract boolean RetrieveErodFile(String url, String fileName);
}
