/*
 * Maps the SIM id given at construction to a preferred-APN URI: card A gets the plain carriers
 * table, card B gets the second table, and any other id gets null.
 */
package com.zenvotra.base.adapter;

class MTK_ApnManager implements IApnManager {
	private int iSIMid = 0;
	private final static String ACard_URL = "content://telephony/carriers/preferapn";
	private final static String BCard_URL = "content://telephony/carriers_gemini/preferapn";
	public MTK_ApnManager(int simId){
		iSIMid = simId;
	}
	
	public String getApnURI(){
		String uri = null;
		if( iSIMid == MTK_Util.SIM_CARD_A ){
			uri = ACard_URL;
		} else if ( iSIMid == MTK_Util.SIM_CARD_B ){
			uri = BCard_URL;
		}
		return uri;
	}
}
