package com.zenvotra.base.datacollect;

import com.zenvotra.base.net.BaseNet;
import com.zenvotra.base.net.HttpRequest;
import com.zenvotra.base.util.DLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传采集到的数据
 */
public class DataCollectNet {
	private static final String TAG = "DataCollectNet";
	private static final String TAG_UPLOAD = "UPLOAD_DATACOLLECT";

	/**
	 * Sends the base data and every record, in queue order, in one request; returns true only when
	 * the server answers RESULT_CODE 0. Not through BaseNet.doRequest, which would add a net record
	 * for each upload.
	 */
	public static boolean uploadDataCollect(MyQueue<DataCollectBaseInfo> records,
			HashMap<String, String> baseData) {
		try {
			JSONObject params = BaseNet.getBaseJSON(TAG_UPLOAD);
			params.put("BASE_DATA", new JSONObject(baseData));
			JSONArray data = new JSONArray();
			for (DataCollectBaseInfo info : records) {
				data.put(info.toJSONObject());
			}
			params.put("DATA", data);
			String content = HttpRequest.getDefaultHttpRequest().startPost(params.toString());
			return new JSONObject(content).getInt("RESULT_CODE") == BaseNet.RESPONSE_SUCCESS;
		} catch (Exception e) {
			DLog.e(TAG, "uploadDataCollect# Exception=", e);
			return false;
		}
	}
}
