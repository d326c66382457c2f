/*
 * Hands out one shared factory whose create picks an IApnManager from the machine value
 * MachineUtil reports, and fills in the SIM in use when asked for -1. Call getInstance first,
 * because it stores the Context that create needs.
 */
package com.zenvotra.base.adapter;

import android.content.Context;

public class ApnManagerFactor {
	private static ApnManagerFactor iApnManagerFactor = null;
	static IApnManager iApnManager = null;
	private static Context iContext;

	private ApnManagerFactor() { }
	
	public static final ApnManagerFactor getInstance(Context context) {
		synchronized (ApnManagerFactor.class) {
			// Replaced on every call, so create uses the Context of the latest caller.
			iContext = context;
			if (iApnManagerFactor == null) {
				iApnManagerFactor = new ApnManagerFactor();
			}
			
			return iApnManagerFactor;
		}
	}

	public final IApnManager create() {
		return create(-1);
	}
	
	/**
	 * @param simId SIM card id, or -1 to use the SIM card currently in use
	 */
	public final IApnManager create(int simId) {
		if (MachineUtil.getMachine() == MTK_Machine_Adapter.MACHINE) {
			if (simId == -1) {
				simId = MTK_Util.getUsingSimID(iContext);
			}
			iApnManager = new MTK_ApnManager(simId);
		} else if (MachineUtil.getMachine() == MTK_CDMA_Machine_Adapter.MACHINE) {
			if (simId == -1) {
				simId = MTK_Util.getUsingSimID(iContext);
			}
			iApnManager = new CDMA_ApnManager(simId);
		} else {
			iApnManager = new Common_ApnManager();
		}
		return iApnManager;
	}

}
