/*
 * Chooses an ISmsManager by SIM card id: card A gets the platform sender, card B gets a
 * SIM-specific sender, and any other id gets null.
 */
package com.zenvotra.base.adapter;

import android.content.Context;

import com.zenvotra.base.util.DLog;
import com.mediatek.telephony.gemini.SmsManager;

import java.util.ArrayList;

class MTK_CDMA_SmsManager {
	private Context iContext;
	private int simCardId;
	
	public MTK_CDMA_SmsManager(Context context, SmsManager smsManager, int simCardId){
		this.iContext = context;
		this.simCardId = simCardId;
		DLog.i("mtk cdma  simId: " + this.simCardId);
		SmsSendManager(this.simCardId);
		
	}
	
	/**
	 * Compares against the CDMA_Util card ids, so 0 selects the platform path and 1 selects the
	 * SIM-specific path.
	 */
	public ISmsManager SmsSendManager(int simCardId){
		DLog.i(" mtk cdma manager : " );
		if( simCardId == CDMA_Util.SIM_CARD_A ){
			return new Common_SmsManager(iContext);
		} else if ( simCardId == CDMA_Util.SIM_CARD_B ){
			return new MTK_SmsManager(iContext, null, simCardId);
		}else{
			return null;
		}
	}
	
	
	public ArrayList<String> divideMessage(String text){
		// Returns null for any text rather than splitting it.
		return null;
	}
	
}
