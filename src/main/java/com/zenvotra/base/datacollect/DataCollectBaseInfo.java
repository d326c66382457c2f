/*
 * Serializable record of string key-value pairs that analytics code fills and uploads, exposed as
 * JSON or text.
 */
package com.zenvotra.base.datacollect;

import com.zenvotra.base.util.DLog;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class DataCollectBaseInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 8058639980084648967L;


	public HashMap<String, String> data = new HashMap<String, String>();
	String TAG = "DataCollectInfo";

	/**
	 * Returns a new record holding a copy of the map whose String entries are shared; null is
	 * returned if copying throws.
	 */
	@Override
	public Object clone() {
		try {
			DataCollectBaseInfo c=new DataCollectBaseInfo(null);
			c.data=(HashMap<String, String>) data.clone();
			return c;
		} catch (Exception e) {
		}
		return null;
	}
	
	public void put(String key, String value) {
		data.put(key, value);
	}

	public void putAll(final HashMap<String, String> map) {
		if (map != null) {
			this.data.putAll(map);
		}
	}

	public JSONObject toJSONObject() {
		return new JSONObject(data);
	}

	@Override
	public String toString() {
		// Logs the map contents at info level whenever a string form is taken.
		String result = data.toString();
		DLog.i(TAG, "toString#="+result);
		return result;
	}

	/**
	 * A null map yields an empty record; otherwise the entries are copied, so later changes to the
	 * argument are not seen.
	 */
	public DataCollectBaseInfo(HashMap<String, String> data) {
		if (data != null) {
			this.data.putAll(data);
		}
	}
}
