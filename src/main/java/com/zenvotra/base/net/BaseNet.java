/*
 * Builds and sends JSON requests. getBaseJSON creates the common envelope with tag, API version,
 * IMEI and a derived key, both cached in statics after first use. doRequest posts the params,
 * records the elapsed time through BaseCollectManager only when a non-empty reply arrives, and
 * parses the reply as JSON. doRequestHandleResultCode adds a check on the reply's RESULT_CODE.
 */
package com.zenvotra.base.net;

import com.zenvotra.base.datacollect.BaseCollectManager;
import com.zenvotra.base.datacollect.DataCollectUtil;
import com.zenvotra.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseNet{
	public static  int RESPONSE_SUCCESS = 0;
	public static final int API_VERSION = 5;
	
	public static JSONObject doRequest(String tag, JSONObject params) throws Exception{
		// Taken before the post, so the recorded duration includes the whole network round trip.
		long startTime = System.currentTimeMillis();
		
		String content = HttpRequest.getDefaultHttpRequest().startPost(params.toString());
		// A null or empty reply throws instead, and is then not recorded.
		if(content != null && !content.equals("")){
			BaseCollectManager.addNetRecord(tag, startTime, System.currentTimeMillis());
			return new JSONObject(content);
		}
		else{
			throw new Exception("http interface ["+tag+"] result error, content="+content);
		}
	}
	
	public static JSONObject doRequestHandleResultCode(String tag, JSONObject params) throws Exception{
		JSONObject result = doRequest(tag, params);
		// getInt throws JSONException when RESULT_CODE is missing or not numeric, so that case
		// also fails the call.
		int code = result.getInt("RESULT_CODE");
		if(code == RESPONSE_SUCCESS){
			return result;
		}
		else{
			throw new Exception("http interface ["+tag+"] result error, RESULT_CODE="+code+", result="+result);
		}
	}
	
	public static JSONObject getBaseJSON(String tag) throws JSONException{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("TAG", tag);
		jsonObject.put("API_VERSION", API_VERSION);
		jsonObject.put("MARKET_IMEI", getIMEI());
		jsonObject.put("MARKET_KEY", getKEY());
		return jsonObject;
	}
	
	/**
	 * Only null triggers a lookup, so the first value read, even "", is kept for the life of the
	 * process and later init calls do not refresh it.
	 */
	private static String MARKET_IMEI = null;
	private static String MARKET_KEY = null;
	
	/**
	 * DataCollectUtil.init must have run before the first call, since getValue reads its map.
	 */
	private static String getIMEI(){
		if(MARKET_IMEI == null){
			MARKET_IMEI = DataCollectUtil.getValue(DataCollectUtil.KEY_IMEI);
		}
		return MARKET_IMEI;
	}
	
	// Request key: MD5 of the IMEI with a fixed suffix
	private static String getKEY(){
		if(MARKET_KEY == null){
			String imei = getIMEI();
			MARKET_KEY = Util.getMD5(imei + "aora_market");
		}
		return MARKET_KEY;
	}
}
