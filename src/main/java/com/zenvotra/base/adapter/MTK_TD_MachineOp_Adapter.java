/*
 * Probes by reflection whether a system property reads "yes", in any case, and reports code 4 as
 * its machine value.
 */
package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

import java.lang.reflect.Method;

class MTK_TD_MachineOp_Adapter extends IMachineOpAdapter {
	private static final String TAG = "MTK_TD_MachineOp_Adapter";
	private static final String TD_PRO = "ro.gn.td.chinamobile.custom" ;
	public static final int MACHINE_OP = 4;

	public MTK_TD_MachineOp_Adapter() { }
	
	public int getMachine() {
		return MACHINE_OP;
	}
	
	public Boolean isThisMachine() {
		try {
			Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
			Method method = SystemProperties.getDeclaredMethod("get",new Class[] { String.class });
			// A null property value throws here and is caught below.
			boolean isThisMachine = ((String) method.invoke(SystemProperties,new Object[] { TD_PRO })).equalsIgnoreCase("yes");
			if (isThisMachine) {
				return true;
			}else{
				return false;
			}

		} catch (Exception ex) {
			DLog.e(TAG, "isThisMachine# Exception=", ex);
		}
		// Reached only after an exception, because both branches above return.
		return false;
	}
}
