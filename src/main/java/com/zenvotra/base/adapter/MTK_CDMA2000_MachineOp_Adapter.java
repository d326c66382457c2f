/*
 * Probes by reflection whether a system property reads "yes", in any case, and reports code 2 as
 * its machine value.
 */
package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

import java.lang.reflect.Method;

class MTK_CDMA2000_MachineOp_Adapter extends IMachineOpAdapter {
	private static final String TAG = "MTK_CDMA2000_MachineOp_Adapter";
	private static final String CDMA_PRO = "ro.gn.cdma.telecom.custom" ;
	public static final int MACHINE_OP = 2;
 
	public MTK_CDMA2000_MachineOp_Adapter() { 
	}
	
	@Override
	public int getMachine() {
		return MACHINE_OP;
	}
	
	@Override
	public Boolean isThisMachine() {
		try {
			Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
			Method method = SystemProperties.getDeclaredMethod("get",new Class[] { String.class });
			// A null property value throws inside the try, so it also ends as false.
			boolean isThisMachine = ((String) method.invoke(SystemProperties,new Object[] { CDMA_PRO })).equalsIgnoreCase("yes");
			if (isThisMachine) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			// Any reflection failure is logged and treated as not this machine.
			DLog.e(TAG, "isThisMachine# Exception=", ex);
			return false;
		}
	}
}
