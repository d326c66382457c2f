/*
 * Reads MediaTek dual-SIM state and the SIM chosen for mobile data. getSimCardState folds per-slot
 * readiness into a bit mask. getUsingSimID resolves the data SIM's stored id to a slot through
 * reflected platform settings, then checks that mask to confirm the slot is ready. getUsingSim
 * reads a related setting the same way, and reflection failures are logged and leave the initial
 * value.
 */
package com.zenvotra.base.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenvotra.base.util.DLog;
import com.mediatek.telephony.TelephonyManagerEx;

import java.lang.reflect.Method;

public class MTK_Util {
	private static final String TAG = "MTK_Util";
	/**
	 * Bit flags combined by getSimCardState: neither ready gives 0, only A gives 1, only B gives
	 * 2, both give 3.
	 */
	protected static final int SIM_CARD_NONE = 0;
	protected static final int SIM_CARD_A_READY = 1;
	protected static final int SIM_CARD_B_READY = 2;
	
	/**
	 * Slot indices passed to getSimState; NULL_SIM_CARD marks no usable slot, and the factories
	 * treat it as a request to look up the data SIM.
	 */
	public static final int NULL_SIM_CARD = -1;
	public static final int SIM_CARD_A = 0;
	public static final int SIM_CARD_B = 1;
	
	
	public static final int getSimCardState(TelephonyManagerEx mTelephonyManager) {
		int simState = SIM_CARD_NONE;
		
		int stateB = mTelephonyManager.getSimState(SIM_CARD_B);
		if (stateB == TelephonyManager.SIM_STATE_READY) {
			simState |= SIM_CARD_B_READY;
		}
		
		int stateA = mTelephonyManager.getSimState(SIM_CARD_A);
		if (stateA == TelephonyManager.SIM_STATE_READY) {
			simState |= SIM_CARD_A_READY;
		}
		
		return simState;
	}
	
	public static final int getUsingSim(Context ctx){
		int value = 0;
		Cursor mCursor = ctx.getContentResolver().query(Settings.System.CONTENT_URI, null, null, null, null);
		mCursor.close();
		
        try {
            // The setting key and its default come from static fields read by reflection; if
            // either is absent, the exception leaves value at 0.
            int miDefaultSIM = Settings.System.class.getDeclaredField("GPRS_CONNECTION_SETTING_DEFAULT").getInt(Settings.System.class);
            String sKey = Settings.System.class.getDeclaredField("GPRS_CONNECTION_SETTING").get(Settings.System.class).toString();
            value = Settings.System.getInt(ctx.getContentResolver(), sKey,miDefaultSIM);
        } catch (Exception e) {
        	DLog.e(TAG, "getUsingSim# Exception=", e);
        }
        return value;
    }
	
	public static final int getUsingSimID(Context ctx)
    {
		int simIDInSlot = NULL_SIM_CARD;
		TelephonyManagerEx mTelephonyManager = new TelephonyManagerEx(ctx);
		
		try {
			String sKey = (String) Settings.System.class.getDeclaredField("GPRS_CONNECTION_SIM_SETTING").get(Settings.System.class);
			long defaultSimID = Settings.System.class.getDeclaredField("DEFAULT_SIM_NOT_SET").getLong(Settings.System.class);
			long simID = Settings.System.getLong(ctx.getContentResolver(), sKey, defaultSimID);
			// Searches the nested classes of the telephony provider for one whose name contains
			// SIMInfo, then calls its getSlotById with the stored id; with no match the slot stays
			// NULL_SIM_CARD.
			Class c = Class.forName("android.provider.Telephony" );
			Class subClass = null;
			for (int i = 0; i < c.getClasses().length; i++) {
				if(c.getClasses()[i].toString().contains("SIMInfo")){
					subClass = c.getClasses()[i];
					break;
				}
			}
			if(subClass != null){
				Method m = subClass.getDeclaredMethod("getSlotById",Context.class, long.class);
				simIDInSlot = (Integer) m.invoke(subClass, ctx, simID);
			}
		} catch (Exception e) {
			DLog.e(TAG, "getUsingSimID# Exception=", e);
		}
		
		
		
        // Slots 0 and 1 are returned only if that SIM reports ready, a slot of 2 maps to
        // SIM_CARD_A without that check, and anything else gives NULL_SIM_CARD.
        if ((simIDInSlot == SIM_CARD_A) && ((getSimCardState(mTelephonyManager) & SIM_CARD_A_READY) == SIM_CARD_A_READY)) {
            return SIM_CARD_A;
        } else if ((simIDInSlot == SIM_CARD_B) && ((getSimCardState(mTelephonyManager) & SIM_CARD_B_READY) == SIM_CARD_B_READY)) {
            return SIM_CARD_B;
        } else if (simIDInSlot == 2) {
            return SIM_CARD_A;
        }
        return NULL_SIM_CARD;
    }
}
