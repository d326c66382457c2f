/*
 * Reads a system property through reflection on android.os.SystemProperties to tell whether the
 * device supports several SIM cards.
 */
package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

import java.lang.reflect.Method;

class CDMA_Util {
	private static final String TAG = "CDMA_Util";
	protected static final int SIM_CARD_NONE = 0;
	protected static final int SIM_MORE_CARD = 1;
	protected static final int SIM_ONE_CARD = 2;
	
	/**
	 * These are card ids, separate from the count codes above, though the values overlap.
	 */
	public final static int SIM_CARD_A = 0;
	public final static int SIM_CARD_B = 1;
	public final static int NULL_SIM_CARD = -1;

	public static final int getSimCardCount() {
		int simCardCount = SIM_CARD_NONE;
		try {
			Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
			Method method = SystemProperties.getDeclaredMethod("get",new Class[] { String.class });
			// A value of "yes", in any case, means several cards and any other value means one
			// card; a null value throws and falls to the catch.
			boolean isMoreCard = ((String) method.invoke(SystemProperties,new Object[] { "ro.gn.cdma.gnphone.support" })).equalsIgnoreCase("yes");
			if (isMoreCard) {
				simCardCount = SIM_MORE_CARD;
			}
			else {
				simCardCount = SIM_ONE_CARD;
			}
		} catch (Exception ex) {
			// Any failure leaves SIM_CARD_NONE, which CDMA_ApnManager turns into a null URI.
			DLog.e(TAG, "getSimCardCount# Exception=", ex);
		}
		return simCardCount;
	}
}
