/*
 * Decides whether the device has machine code 1 by reading a system property through reflection
 * and matching "true", in any case. ApnManagerFactor checks MACHINE to pick MTK_ApnManager with a
 * SIM id.
 */
package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class MTK_Machine_Adapter extends IMachineAdapter {
	private static final String TAG = "MTK_Machine_Adapter";
	private static final String MTK_PRO = "ro.mediatek.gemini_support";
	public static final int MACHINE = 1;

	public MTK_Machine_Adapter() {
	}

	public int getMachine() {
		return MACHINE;
	}

	public Boolean isThisMachine() {
		try {
			Class<?> SystemProperties = Class
					.forName("android.os.SystemProperties");
			Method method = SystemProperties.getDeclaredMethod("get",
					new Class[] { String.class });
			// This probe matches "true", where the other probes match "yes".
			boolean isThisMachine = ((String) method.invoke(SystemProperties,
					new Object[] { MTK_PRO })).equalsIgnoreCase("true");
			if (isThisMachine) {
				return true;
			}
		} catch (SecurityException ex) {
			DLog.e(TAG, "isThisMachine# Exception=", ex);
		} catch (IllegalArgumentException ex) {
			DLog.e(TAG, "isThisMachine# Exception=", ex);
		} catch (ClassNotFoundException ex) {
			DLog.e(TAG, "isThisMachine# Exception=", ex);
		} catch (NoSuchMethodException ex) {
			DLog.e(TAG, "isThisMachine# Exception=", ex);
		} catch (IllegalAccessException ex) {
			DLog.e(TAG, "isThisMachine# Exception=", ex);
		} catch (InvocationTargetException ex) {
			DLog.e(TAG, "isThisMachine# Exception=", ex);
		}

		return false;
	}
}
