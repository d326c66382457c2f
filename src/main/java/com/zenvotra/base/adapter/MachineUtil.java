package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

class MachineUtil {
	private static final String TAG = "MachineUtil";
    private static final String CDMA_PRO = "ro.gn.cdma.telecom.custom";
    private static final String MTK_PRO = "ro.mediatek.gemini_support";
    
	@SuppressWarnings("rawtypes")
	static Class[] machineClasses = {
		MTK_CDMA_Machine_Adapter.class,
		MTK_Machine_Adapter.class, 
	};
    
    private MachineUtil() {
        
    }

    /**
     * Adapters are tried in array order and the first whose isThisMachine is true wins, so
     * reordering machineClasses changes the result. Only instantiation failures are logged and skipped;
     * the result is 0 when nothing matches.
     */
    public final static int getMachine() {
        IMachineAdapter iMachineAdapter = null;
        for (Class<?> cls : machineClasses) {
            try {
                iMachineAdapter = (IMachineAdapter) cls.newInstance();
                if (!iMachineAdapter.isThisMachine()) {
                    continue;
                }
                return iMachineAdapter.getMachine();
            } catch (IllegalAccessException e) {
            	DLog.e(TAG,"getMachine# Exception=", e);
            } catch (InstantiationException e) {
            	DLog.e(TAG,"getMachine# Exception=", e);
            }
        }
        return 0;
    }

}
