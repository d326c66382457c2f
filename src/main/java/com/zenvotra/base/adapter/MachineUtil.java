package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

class MachineUtil {
	private static final String TAG = "MachineUtil";
    private static final String CDMA_PRO = "ro.gn.cdma.telecom.custom";
    private static final String MTK_PRO = "ro.mediatek.gemini_support";
    
	@SuppressWarnings("rawtypes")
	static Class[] machinCls = {
		MTK_CDMA_Machine_Adapter.class,
		MTK_Machine_Adapter.class, 
	};
    
    private MachineUtil() {
        
    }

    /**
     * Adapters are tried in array order and the first whose isThisMachine is true wins, so
     * reordering machinCls changes the result. Only instantiation failures are logged and skipped;
     * the result is 0 when nothing matches.
     */
    public final static int getMachine() {
        IMachineAdapter iMahcineAdapter = null;
        for (Class<?> cls : machinCls) {
            try {
                iMahcineAdapter = (IMachineAdapter) cls.newInstance();
                if (!iMahcineAdapter.isThisMachine()) {
                    continue;
                }
                return iMahcineAdapter.getMachine();
            } catch (IllegalAccessException e) {
            	DLog.e(TAG,"getMachine# Exception=", e);
            } catch (InstantiationException e) {
            	DLog.e(TAG,"getMachine# Exception=", e);
            }
        }
        return 0;
    }

}
