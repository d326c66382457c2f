/*
 * Gathers device, app and telephony identifiers into a static key-value map for reporting. init
 * must run first: it stores the application context in iContext and fills iValue with fixed fields
 * (channel values, model, IMEI, version code and name, source and OP value), and most other
 * methods read one of those two fields. collectData returns a copy of that map with IMSI and
 * network type re-read on each call, getMarketBaseData builds a smaller six-key map, and
 * createSessionID joins many of the values into one underscore-separated string. The session id is
 * only stored and returned through its setter and getter.
 */
package com.zenvotra.base.datacollect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenvotra.base.adapter.Machine_OP_Util;
import com.zenvotra.base.adapter.TelephoneManagerFactor;
import com.zenvotra.base.util.DLog;
import com.zenvotra.base.util.NetUtil;

import java.util.HashMap;

public class DataCollectUtil {
    private static final String TAG = "DataCollectUtil";
    public static final String KEY_USERID = "uid";
    public static final String KEY_ITEMID = "iid";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_MOBILETYPE = "m";
    public static final String KEY_CHL = "chl";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_OP= "ort";
    public static final String KEY_VERSION = "svs";
    public static final String KEY_VERSION_NAME = "versionname";
    public static final String KEY_NETWORKTYPE = "nettype";
    public static final String KEY_IMSI = "imsi";

    /**
     * Starts empty and changes only through setSession_id; createSessionID does not store its
     * result here.
     */
    private static String session_id = "";
    /**
     * Stays null until init runs; getValue reads it without a null check, while collectData and
     * getMarketBaseData return an empty map in that case.
     */
    private static HashMap<String, String> iValue;
    private static Context iContext;

    /**
     * Calling this again replaces the context and builds a fresh map, dropping all earlier values.
     */
    public static void init(Context context , String chl_small,String channel_class){
    	// Must be set before the getImei and getVersion calls below, because they read iContext.
    	iContext = context.getApplicationContext();
    	iValue = new HashMap<String, String>();

        iValue.put(KEY_ITEMID, chl_small);
    	iValue.put(KEY_MOBILETYPE, android.os.Build.MODEL);
    	iValue.put(KEY_CHL, channel_class);
        // The user id is always "0" here; nothing in this class changes it later.
        iValue.put(KEY_USERID, "0");
        iValue.put(KEY_IMEI, getImei());
        // Concatenating with "" turns the int into text, so version code 12 is stored as "12".
        iValue.put(KEY_VERSION, "" + getVersionCode());
        iValue.put(KEY_VERSION_NAME, getVersionName());
        iValue.put(KEY_SOURCE, "1");
        iValue.put(KEY_OP, String.valueOf(Machine_OP_Util.getMachineOP()));

    }

    /**
     * Returns "" when the package lookup throws; otherwise it passes through whatever versionName
     * the package info holds.
     */
    public static String getVersionName() {
        String versionName = "";
        PackageManager pm = iContext.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(iContext.getPackageName(), 0);
            if (pinfo != null) {
                versionName = pinfo.versionName;
            }
        } catch (NameNotFoundException e) {
            DLog.e(TAG, "getVersionName# Exception=", e);
        }
        return versionName;
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        PackageManager pm = iContext.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(iContext.getPackageName(), 0);
            if (pinfo != null) {
                versionCode = pinfo.versionCode;
            }
        } catch (NameNotFoundException e) {
            DLog.e(TAG, "getVersionCode# Exception=", e);
        }
        return versionCode;
    }

    /**
     * Tries the adapter's telephony object first and falls back to the system TelephonyManager
     * only when that returns null; a null from both becomes "", so callers never get null.
     */
    public static String getImei(){
    	 String imei =TelephoneManagerFactor.getInstance(iContext).create().getDeviceId();
         if (null == imei) {
             TelephonyManager tm = (TelephonyManager) iContext.getSystemService(Context.TELEPHONY_SERVICE);
             imei = tm.getDeviceId();
         }
         if (imei == null) {
             imei = "";
         }
         return imei;
    }

    /**
     * A missing key and a key mapped to null both come back as "".
     */
    public static String getValue(String key) {
        if(iValue.get(key) == null) {
            return "";
        }
        return iValue.get(key);
    }

    public static HashMap<String, String> collectData() {
        if(iValue!=null){
        // The clone is a separate map, so the two puts below do not change iValue, and each call
        // reflects the current IMSI and network mode.
        HashMap<String, String> tmpValue = (HashMap<String, String>) iValue.clone();
        tmpValue.put(KEY_IMSI, getImsi(iContext));
        tmpValue.put(KEY_NETWORKTYPE, NetUtil.getNetMode(iContext));
        return tmpValue;
        }
        else{
        	return new HashMap<String, String>();
        }
    }

    /**
     * IMSI and IMEI are read fresh, the other four values come from iValue; a key missing from
     * iValue is stored here as null, not "".
     */
    public static HashMap<String, String> getMarketBaseData() {
        if (iValue != null) {
            HashMap<String, String> tmpValue = new HashMap<String, String>();
            tmpValue.put(KEY_IMSI, getImsi(iContext));
            tmpValue.put(KEY_IMEI, getImei());
            tmpValue.put(KEY_MOBILETYPE, iValue.get(KEY_MOBILETYPE));
            tmpValue.put(KEY_CHL, iValue.get(KEY_CHL));
            tmpValue.put(KEY_VERSION, iValue.get(KEY_VERSION));
            tmpValue.put(KEY_VERSION_NAME, iValue.get(KEY_VERSION_NAME));
            return tmpValue;
        } else {
            return (new HashMap<String, String>());
        }
    }

    /**
     * Builds eleven underscore-separated fields. The context argument feeds only the IMSI and
     * network mode, while IMEI and the stored values come through iContext. The IMEI appears three
     * times, once joined to the current time, e.g. IMEI "A" and time 1000 give the field "A1000",
     * so two calls rarely give the same result.
     */
    public static String createSessionID(Context context) {
        StringBuilder session_str = new StringBuilder();
        String ort = getValue(KEY_OP);
        session_str.append("PHPSESSID=123456" + getImei() +"_");
        session_str.append(getValue(KEY_CHL) + "_");
        session_str.append(getValue(KEY_MOBILETYPE) + "_");
        session_str.append(getImei()  + "_");
        session_str.append(getImsi(context) + "_");
        session_str.append(NetUtil.getNetMode(context)+ "_");
        session_str.append(getImei() + System.currentTimeMillis()+ "_");
        session_str.append(getVersionCode() + "_");
        session_str.append(getValue(KEY_SOURCE) + "_");
        session_str.append(ort + "_");
        session_str.append(Build.ID);
        DLog.i(TAG, "createSessionID# sessionID = "+session_str.toString());
        return session_str.toString();
    }

    /**
     * Uses the given context, not iContext; a null subscriber id becomes "".
     */
    public static String getImsi(Context context) {
        String imsi = TelephoneManagerFactor.getInstance(context).create().getSubscriberId();
        if (null == imsi) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * Goes straight to the system TelephonyManager rather than the adapter used for IMEI and IMSI;
     * a null number becomes "".
     */
    public static String getPhoneNum(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String num = mTelephonyMgr.getLine1Number();
        if (num == null) {
            num = "";
        }
        return num;
    }

    /**
     * Same pattern as getPhoneNum: a null SIM serial number is returned as "".
     */
    public static String getSimSn(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String num = mTelephonyMgr.getSimSerialNumber();
        if (num == null) {
            num = "";
        }
        return num;
    }
    public static String getSession_id() {
        return session_id;
    }
    public static void setSession_id(String sessionId) {
        session_id = sessionId;
    }

}
