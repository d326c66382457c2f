/*
 * Sorts the active connection into none, WAP, NET or WIFI, and works out an HTTP proxy from that
 * result. When the network info has no extra info, it falls back to APN table rows read through a
 * content resolver. getNetMode is where the sorting starts: getNetType, isNetworkActive,
 * getDefaultProxy and queryProxyAndPort all call it, so each query reads system state again with
 * no caching. The other methods read or switch mobile data, Wi-Fi and SIM state, several of them
 * through reflection on hidden platform members, so they throw or return fallbacks when those
 * members are absent.
 */
package com.zenvotra.base.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenvotra.base.adapter.ApnManagerFactor;
import com.zenvotra.base.adapter.IApnManager;
import com.zenvotra.base.adapter.TelephoneManagerFactor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;

/**
 * 网络工具类
 */
public class NetUtil {
	private static final String TAG = "NetUtil";
	/**
	 * String results of getNetMode; getNetType maps each one to the matching *_INT code below.
	 */
	public static final String NONETWORK = "NONETWORK";
	public static final String WAP = "WAP";
	public static final String NET = "NET";
	public static final String WIFI = "WIFI";
	/**
	 * Integer codes returned by getNetType; NONETWORK_INT also covers any mode string it does not
	 * recognise.
	 */
	public static final int NONETWORK_INT = -1;
	public static final int WAP_INT = 0;
	public static final int NET_INT = 1;
	public static final int WIFI_INT = 2;
	
	/**
	 * Returns null when the APN manager gives no URI; otherwise returns the resolver's cursor,
	 * which the caller must close.
	 */
	private static Cursor getApnCursor(Context context){
		IApnManager apnManager = ApnManagerFactor.getInstance(context).create();
		String uriString = apnManager.getApnURI();
		Cursor cursor = null;
		if(uriString!=null){
			Uri uri = Uri.parse(uriString);
			cursor = context.getContentResolver().query(uri,
					null, null, null, null);
		}
		return cursor;
	}
	/**
	 * Queries the preferred-APN row of the telephony carriers provider; queryProxyAndPort uses it
	 * only when the manager-supplied cursor is null or empty.
	 */
	private static Cursor getDefaultApnCursor(Context context){
		Uri uri = Uri.parse("content://telephony/carriers/preferapn");
		return context.getContentResolver().query(uri,
				null, null, null, null);
	}
	
	/**
	 * 获取当前的网络模式 1.wap：需要设置代理;2.net：不需要设置代理;3.wifi：不需要设置代理
	 * 
	 * @param context
	 * @return String NONETWORK、WIFI、WAP、NET
	 */
	public static String getNetMode(Context context) {
		
		// Checks run in this order: no active network gives NONETWORK, a type name equal to WIFI
		// (ignoring case) wins first, then the extra info string is checked, then the apn column
		// of the first APN row.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			String typeName = networkInfo.getTypeName();
			if (typeName.toUpperCase().equals("WIFI")) {
				return WIFI;
			}
			// On mobile links the extra info holds the access point name; a value such as "xwap"
			// contains WAP and yields WAP, and any other non-null value yields NET.
			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo != null) {
				if (extraInfo.toUpperCase().indexOf("WAP") != -1) {
					return WAP;
				}
				return NET;
			}else{
	        	// Fallback when the extra info is null; a missing cursor, an empty result or a
	        	// null apn column falls through to NONETWORK even though a network is active.
	        	Cursor apnCursor=getApnCursor(context);
	        	String apn = null;
	        	if(apnCursor!=null){
	        		if(apnCursor.moveToFirst()){
	        			int index = apnCursor.getColumnIndex("apn");
	        			apn = apnCursor.getString(index);
	        		}
	        		// The cursor is closed whether or not a row was found.
	        		apnCursor.close();
	        	}
	        	if(apn!=null){
	        		if (apn.toUpperCase().indexOf("WAP") != -1) {
						return WAP;
					}
	        		return NET;
	        	}
			}
		}
		return NONETWORK;
	}

	/**
	 * 获取当前的网络模式 1.wap：需要设置代理;2.net：不需要代理;3.wifi：不需要代理
	 * 
	 * @param context
	 * @return NONETWORK = -1;	WAP = 0;	NET = 1;	WIFI = 2;
	 */
	public static int getNetType(Context context) {
		// Any unknown string maps to NONETWORK_INT, so callers only ever see -1, 0, 1 or 2.
		String mode = getNetMode(context);
		if(mode.equals(NONETWORK)){
			return NONETWORK_INT;
		}else if(mode.equals(WAP)){
			return WAP_INT;
		}else if(mode.equals(NET)){
			return NET_INT;
		}else if(mode.equals(WIFI)){
			return WIFI_INT;
		}else{
			return NONETWORK_INT;
		}
	}
	/**
	 * 根据当前的网络模式，获取要使用的网络代理
	 * */
	public static final HttpHost getDefaultProxy(Context mContext){
		HttpHost defaultProxy = null;
		int nettype = NetUtil.getNetType(mContext);
		// Any result other than Wi-Fi, NONETWORK included, uses the platform's default proxy; null
		// comes back on Wi-Fi, or when the host is empty or the port is not positive.
		if(nettype!=NetUtil.WIFI_INT){
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if(host!=null&&!host.equals("")&&port>0){
				defaultProxy = new HttpHost(host,port);
			}	
		}
		return defaultProxy;
	}
	/**
	 * 查询当前网络的代理
	 * @return 
	 */
	public static HttpHost queryProxyAndPort(Context mContext){
		HttpHost proxy = null;
		// Only WAP connections look up a proxy; NET, WIFI and NONETWORK return null.
		if(NetUtil.getNetType(mContext)==NetUtil.WAP_INT){
        	String proxyString = null;
        	int port = -1;
        	Cursor apnCursor=getApnCursor(mContext);
        	// The manager-supplied APN cursor comes first; if it is null or has no rows, the
        	// preferred-APN row is read instead.
        	if(apnCursor!=null && apnCursor.moveToFirst()){
        		proxyString = apnCursor.getString(apnCursor.getColumnIndex("proxy"));
        		port = apnCursor.getInt(apnCursor.getColumnIndex("port"));
        	}else{
        		Cursor defaultCursor = getDefaultApnCursor(mContext);
        		if(defaultCursor!=null&&defaultCursor.moveToFirst()){
        			proxyString = defaultCursor.getString(defaultCursor.getColumnIndex("proxy"));
        			port = defaultCursor.getInt(defaultCursor.getColumnIndex("port"));
        		}
        		if(defaultCursor!=null){
        			defaultCursor.close();
        		}
        	}
        	// The first cursor is closed even when it was empty and the fallback was used.
        	if(apnCursor!=null){
        		apnCursor.close();
        	}
        	if(proxyString!=null&&!proxyString.equals("")&&port>0){
        		proxy = new HttpHost(proxyString,port);
        	}
		}
		return proxy;
	}
	/**
	 * 查询移动数据是否打开
	 */
	public static boolean isMobileDataEnabled(Context context) throws Exception {
		// Delegates to the telephone manager adapter; its answer and any exception pass through
		// unchanged.
		return TelephoneManagerFactor.getInstance(context).create().isDataConnect();
	}
	/**
	 * 通过数据连接状态判断移动数据是否已连接
	 */
	public static boolean isMobileDataEnabledApi8(Context context) throws Exception {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// True only while the data state is DATA_CONNECTED, so data that is enabled but still
		// connecting reads as false.
		if (telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
			return true;
		}
		return false;
	}
	/**
	 * 通过反射ConnectivityManager内部服务的getMobileDataEnabled查询移动数据是否打开
	 */
	public static boolean isMobileDataEnabledApi9(Context context) throws Exception {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reads the hidden mService field and calls its getMobileDataEnabled; reflection throws if
		// either member is absent on the running platform.
		Field serviceField = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");
		serviceField.setAccessible(true);
		Object service = serviceField.get(connectivityManager);
		Method getMobileDataEnabledMethod = Class.forName(service.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
		getMobileDataEnabledMethod.setAccessible(true);
		return (Boolean) getMobileDataEnabledMethod.invoke(service);
	}
	/**
	 * 判断手机网络状态
	 */
	public static boolean isNetworkActive(Context context) {
		// True exactly when getNetMode returns something other than NONETWORK, so an active mobile
		// network whose APN cannot be resolved counts as inactive.
		if (getNetMode(context).equals(NONETWORK)) {
			return false;
		}
		return true;
	}
	/**
	 * 判断当前是否有已连接的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// Unlike isNetworkActive, this checks only the active network's state and never reads
			// APN data.
			if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 设置系统的移动数据状态
	 */
	public static void setMobileDataEnabled(Context context,boolean enable) throws Exception {
	    int sdkVersion = Build.VERSION.SDK_INT;
	    // SDK 8 and below switch data through the telephony interface; later versions go through
	    // ConnectivityManager.
	    if (sdkVersion <= 8) {
	    	setMobileDataEnableApi8(context,enable);
	    } else {
	    	setMobileDataEnableApi9(context,enable);
	    }
	}
	/**
	 * 该方法用于MTK的双卡机，获取当前连接的Sim卡Id.
	 * @param context	context对象.
	 * @return	若获取出现异常，则返回值为0，若正确获取到当前连接的Sim卡Id，则将返回该Id
	 */
	public static long getMTKUsingSimId(Context context) {
		long defaultSimId = 0;
		String simIdKey = null;
		long defaultDisables = 0;
		try {
			// Reads two hidden Settings.System constants by reflection: the key for the data SIM
			// setting and the default used when it is unset; any failure, including absent
			// constants, yields 0.
			simIdKey = (String) Settings.System.class.getDeclaredField("GPRS_CONNECTION_SIM_SETTING").get(Settings.System.class);
			defaultDisables = Settings.System.class.getDeclaredField("DEFAULT_SIM_NOT_SET").getLong(Settings.System.class);
			defaultSimId = Settings.System.getLong(context.getContentResolver(), simIdKey, defaultDisables);
		} catch (Exception e) {
			e.printStackTrace();
			defaultSimId = 0;
		}
		return defaultSimId;
	}
	/**
	 * 该方法用于MTK的双卡机设置当前连接的Sim卡.
	 * @param context	context对象.
	 * @param simId		Sim卡的id，请通过{@link #getMTKAllSimId(Context)} 来获得当前手机的id
	 * 
	 */
	public static void setMobileDataEnableMTK(Context context, long simId) throws Exception{
		// Sends a broadcast carrying the given id under the extra "simid"; nothing here checks the
		// id or waits for a receiver.
		Intent intent = new Intent();
		intent.putExtra("simid", simId);
		intent.setAction("android.intent.action.DATA_DEFAULT_SIM");
		context.sendBroadcast(intent);
	}
	
	/**
	 * 用于描述MTK双卡机上的Sim卡的信息，
	 * id用于表示Sim的唯一性，name用于表示出现中可以给用户链接的Sim卡的描述.
	 */
	public static class MTKSimInfo {
		/**
		 * Identifier to pass to setMobileDataEnableMTK.
		 */
		public long simId;
		/**
		 * Display name read from the platform SIM info entry.
		 */
		public String name;
		
		public MTKSimInfo(long simId, String name) {
			this.simId = simId;
			this.name = name;
		}
	}
	
	/**
	 * 该方法用于在MTK双卡机中获得系统中插入卡的信息
	 * @return	卡的信息列表；若找不到相应的类，则抛出ClassNotFoundException.
	 */
	public static List<MTKSimInfo> getMTKAllSimId(Context context) throws Exception {
		List<MTKSimInfo> sims = new ArrayList<MTKSimInfo>();
		// Searches the nested classes of Telephony for SIMInfo; if none matches,
		// ClassNotFoundException is thrown after the loop, so an empty list means the class exists
		// but reported no SIMs.
		Class<?> teleCls = Class.forName("android.provider.Telephony");
		Class<?>[] clses = teleCls.getDeclaredClasses();
		boolean valid = false;
		for (Class<?> cls : clses) {
			if (cls.getName().equals("android.provider.Telephony$SIMInfo")) {
				valid = true;
				Method method = cls.getDeclaredMethod("getInsertedSIMList", Context.class);
				method.setAccessible(true);
				List<Object> objs = (List) method.invoke(context, context);
				// The public mSimId and mDisplayName fields of each returned entry are copied into
				// MTKSimInfo objects.
				Field simId = cls.getField("mSimId");
				Field displayName = cls.getField("mDisplayName");
				for(Object simInfo : objs) {
					sims.add(new MTKSimInfo(simId.getLong(simInfo) , (String)displayName.get(simInfo)));
				}
			}
		}
		if (!valid) {
			throw new ClassNotFoundException();
		}
		return sims;
	}
    private static void setMobileDataEnableApi8(Context context,boolean enable) throws Exception {
			TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Gets the hidden ITelephony stub through getITelephony, then calls its enable or
			// disable data connectivity method; any missing member throws.
			Method getITelephonyMethod = Class.forName(telephonyService.getClass()
							.getName()).getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
			Object ITelephonyStub = getITelephonyMethod.invoke(telephonyService);
			Class<?> ITelephonyClass = Class.forName(ITelephonyStub.getClass().getName());
			Method enableDisableDataConnectivity;
			if (!enable)
				enableDisableDataConnectivity = ITelephonyClass.getDeclaredMethod("disableDataConnectivity");
			else
				enableDisableDataConnectivity = ITelephonyClass.getDeclaredMethod("enableDataConnectivity");
			enableDisableDataConnectivity.setAccessible(true);
			enableDisableDataConnectivity.invoke(ITelephonyStub);
    }

    private static void setMobileDataEnableApi9(Context context,boolean enable) throws Exception{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				// Calls the hidden setMobileDataEnabled(boolean); the exception is printed and
				// then rethrown, so the caller of setMobileDataEnabled still sees the failure.
				Method method = connectivityManager.getClass()
						.getDeclaredMethod("setMobileDataEnabled",new Class[] { boolean.class });
				method.invoke(connectivityManager, new Object[] { Boolean.valueOf(enable) });
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
    }
    /**
     * 判断SIM卡状态。注意：当getSimState的值为SIM_STATE_READY时才说明SIM卡已插入在手机并可用 
     */
    public static boolean isSimInserted(Context context){
    	boolean isSimInserted = false;
    	int simState = -1;
    	// A failure to reach the telephony service returns false.
    	try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			simState = telephonyManager.getSimState();
		} catch (Exception e) {
			return isSimInserted;
		}
		// Only SIM_STATE_READY counts as inserted; absent, locked and unknown states all give
		// false.
		switch (simState) {
		case TelephonyManager.SIM_STATE_READY:
			isSimInserted = true;
			break;
		}
    	return isSimInserted;
    }
    public static boolean isWifiEnable(Context context){
    	 WifiManager wifimanager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
         return wifimanager.isWifiEnabled();
    }
    /**
     * setWifiEnabled is called only when the current state differs from the one requested.
     */
    public static void setWifiEnable(Context context,boolean isEnable){
    	WifiManager wifimanager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    	if(isEnable){
    		if(!wifimanager.isWifiEnabled()){
    			wifimanager.setWifiEnabled(true);
    		}
    	}else{
    		if(wifimanager.isWifiEnabled()){
    			wifimanager.setWifiEnabled(false);
        	}
    	}
    }
    /**
     * Logs the results of both proxy lookups; a null proxy is logged as the text "null".
     */
    public static void test(Context context){
    	HttpHost defaultProxy = getDefaultProxy(context);
    	if(defaultProxy!=null){
    		DLog.i(TAG, "getDefaultProxy="+defaultProxy.toString());
    	}else{
    		DLog.i(TAG, "getDefaultProxy="+defaultProxy);
    	}
    	HttpHost proxy = queryProxyAndPort(context);
    	if(proxy!=null){
    		DLog.i(TAG, "queryProxyAndPort="+proxy.toString());
    	}else{
    		DLog.i(TAG, "queryProxyAndPort="+proxy);
    	}
    }
}
