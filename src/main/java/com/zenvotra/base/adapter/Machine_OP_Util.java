package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

public class Machine_OP_Util {
	
	private static final String TAG = "Machine_OP_Util";
	static Class<?>[] machineOpClasses = {
	
		MTK_CDMA2000_MachineOp_Adapter.class, 
		
		MTK_WCDMA_MachineOp_Adapter.class, 
		
		MTK_TD_MachineOp_Adapter.class 
		
		};

	/**
	 * The first adapter that matches wins, so the order of machineOpClasses decides precedence. The
	 * result is 0 when none match or every one fails to instantiate.
	 */
	public static final int getMachineOP() {
		IMachineOpAdapter iMachineOpAdapter = null;
		for (Class<?> cls : machineOpClasses) {
			try {
				iMachineOpAdapter = (IMachineOpAdapter) cls.newInstance();
				if (!iMachineOpAdapter.isThisMachine()) {
					continue;
				}
				return iMachineOpAdapter.getMachine();
			} catch (IllegalAccessException e) {
				DLog.e(TAG, "getMachineOP# Exception=", e);
			} catch (InstantiationException e) {
				DLog.e(TAG, "getMachineOP# Exception=", e);
			}
		}
		return 0;
	}
}
