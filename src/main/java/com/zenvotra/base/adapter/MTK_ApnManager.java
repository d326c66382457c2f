package com.zenvotra.base.adapter;

class MTK_ApnManager implements IApnManager {
	private int iSIMid = 0;
	private final static String ACard_URL = "content://telephony/carriers/preferapn";
	private final static String BCard_URL = "content://telephony/carriers_gemini/preferapn";
	public MTK_ApnManager(int simId){
		iSIMid = simId;
	}
	
	/**
	 * Any id other than 0 or 1, including -1, gives null.
	 */
	public String getApnURI(){
		String uri = null;
		// 0 = SIM card A, 1 = SIM card B
		if( iSIMid == 0 ){
			uri = ACard_URL;
		} else if ( iSIMid == 1 ){
			uri = BCard_URL;
		}
		return uri;
	}
}
