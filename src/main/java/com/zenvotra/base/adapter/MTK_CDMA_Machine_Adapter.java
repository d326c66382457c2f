/*
 * Probes by reflection whether a system property reads "yes", in any case, and reports machine
 * code 2.
 */
package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

import java.lang.reflect.Method;

class MTK_CDMA_Machine_Adapter extends IMachineAdapter {
	private static final String TAG = "MTK_CDMA_Machine_Adapter";
	private static final String CDMA_PRO = "ro.gn.cdma.telecom.custom" ;
	/**
	 * ApnManagerFactor compares against this value to choose CDMA_ApnManager.
	 */
	public static final int MACHINE = 2;

	public MTK_CDMA_Machine_Adapter() { 
	}
	
	@Override
	public int getMachine() {
		return MACHINE;
	}
	
	@Override
	public Boolean isThisMachine() {
		try {
			Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
			Method method = SystemProperties.getDeclaredMethod("get",new Class[] { String.class });
			// A null property value throws inside the try and ends as false through the catch.
			boolean isThisMachine = ((String) method.invoke(SystemProperties,new Object[]{CDMA_PRO})).equalsIgnoreCase("yes");
			if (isThisMachine) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			DLog.e(TAG, "isThisMachine# Exception=", ex);
			return false;
		}
	}
 
}
