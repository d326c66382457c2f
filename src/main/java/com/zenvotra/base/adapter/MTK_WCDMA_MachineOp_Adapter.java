/*
 * Machine-op adapter that matches when the system property ro.gn.optrspecsegdef equals a fixed
 * value, ignoring case, and then reports operator code 3. SystemProperties.get is reached by
 * reflection, so any lookup failure is logged and counts as no match.
 */
package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

import java.lang.reflect.Method;

class MTK_WCDMA_MachineOp_Adapter extends IMachineOpAdapter {
	public static final int MACHINE_OP = 3;
	private static final String TAG="MTK_WCDMA_MachineOp_Adapter";
    @Override
    public Boolean isThisMachine() {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            
            Method get = SystemProperties.getDeclaredMethod("get", String.class);
            String markAndDevice = (String) get.invoke(SystemProperties, "ro.gn.optrspecsegdef");
            if ("OP02_SPEC0200_SEGA".equalsIgnoreCase(markAndDevice)) {
                return true;
            }
        } catch (Exception e) {
            DLog.e(TAG,"isThisMachine# Exception=", e);
        }
        return false;
    }
    
    @Override
	public int getMachine() {
        return MACHINE_OP;
    }
}
