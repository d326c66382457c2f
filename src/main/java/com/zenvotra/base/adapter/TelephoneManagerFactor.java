/*
 * Lazily created singleton that builds a telephony manager for the detected machine type, using
 * the context from the latest getInstance call.
 */
package com.zenvotra.base.adapter;

import android.content.Context;

public class TelephoneManagerFactor {
	private static TelephoneManagerFactor iTelephoneManagerFactorInstance	  = null;
	/**
	 * Shared across calls: create overwrites it only when a branch matches, so with any other
	 * machine code the previously built manager, or null, is returned.
	 */
	static ITelephoneManager iTelephoneManager;
	private static Context   iContext;
	
	private TelephoneManagerFactor(){
		super();
	}
	
	public static TelephoneManagerFactor getInstance(final Context iContext){
		synchronized (TelephoneManagerFactor.class) {
			TelephoneManagerFactor.iContext = iContext;
			if(iTelephoneManagerFactorInstance == null){
				iTelephoneManagerFactorInstance = new TelephoneManagerFactor();
			}
			return iTelephoneManagerFactorInstance;
		}
		
	}
	
	public final ITelephoneManager create(){
		return create(MTK_Util.NULL_SIM_CARD);
	}
	
	public final ITelephoneManager create(final int simId){
		if((MachineUtil.getMachine() == MTK_Machine_Adapter.MACHINE)){
			// NULL_SIM_CARD means the slot of the current data SIM is looked up instead.
			iTelephoneManager = new MTK_TelephoneManager(iContext,simId == MTK_Util.NULL_SIM_CARD ? MTK_Util.getUsingSimID(iContext) : simId);
		}else if(MachineUtil.getMachine() == 0 || MachineUtil.getMachine() == MTK_CDMA_Machine_Adapter.MACHINE){
			iTelephoneManager = new Common_TelephoneManager(iContext);
		}
		return iTelephoneManager;
	}
}
