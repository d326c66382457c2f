/*
 * Process-wide factory that picks an SMS manager by detected machine type; each getInstance call
 * replaces the stored context used by later create calls.
 */
package com.zenvotra.base.adapter;

import android.content.Context;

import com.mediatek.telephony.gemini.SmsManager;

public class SmsManagerFactor {

	private static SmsManagerFactor instance ;
	private static Context iContext;
	
	public static SmsManagerFactor getInstance(final Context iContext){
		SmsManagerFactor.iContext = iContext;
		if(instance == null){
			instance = new SmsManagerFactor();
		}
		return instance;
	}
	
	public final ISmsManager create(){
		return create(MTK_Util.NULL_SIM_CARD);
	}
	
	/**
	 * NULL_SIM_CARD resolves to the data SIM via getUsingSimID; a machine code other than the
	 * MediaTek ones or 0 yields null.
	 */
	public final ISmsManager create(final int simId){
		ISmsManager iSmsManager = null;
		if(MachineUtil.getMachine() == MTK_Machine_Adapter.MACHINE){
			iSmsManager = new MTK_SmsManager(iContext,SmsManager.getDefault(),simId == MTK_Util.NULL_SIM_CARD ? MTK_Util.getUsingSimID(iContext) : simId);
		}else if(MachineUtil.getMachine() == 0 || MachineUtil.getMachine() == MTK_CDMA_Machine_Adapter.MACHINE){
			iSmsManager = new Common_SmsManager(iContext);
		}
		return iSmsManager;
	}
}
