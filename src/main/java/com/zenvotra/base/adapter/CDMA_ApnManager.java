/*
 * Chooses the preferred-APN content URI for a CDMA device from the SIM count and the SIM id given
 * at construction.
 */
package com.zenvotra.base.adapter;

class CDMA_ApnManager implements IApnManager {
	private int iSIMid = 0;
	private final static String ACard_URL = "content://telephony/carriers_cdma/preferapn";
	private final static String BCard_URL = "content://telephony/carriers_gemini/preferapn";

	public CDMA_ApnManager(int simId) {
		iSIMid = simId;
	}

	public String getApnURI() {
		// Stays null when the count is SIM_CARD_NONE, or when there are several cards and the id
		// is neither A nor B.
		String uri = null;
		if (CDMA_Util.getSimCardCount() == CDMA_Util.SIM_MORE_CARD) {
			if (iSIMid == CDMA_Util.SIM_CARD_A) {
				uri = ACard_URL;
			} else if (iSIMid == CDMA_Util.SIM_CARD_B) {
				uri = BCard_URL;
			}
		} 
		else if (CDMA_Util.getSimCardCount() == CDMA_Util.SIM_ONE_CARD) {
				uri = ACard_URL;
		}
		
		return uri;
	}

}
