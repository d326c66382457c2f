/*
 * Implements ITelephoneManager for a multi-SIM device by forwarding each query to
 * TelephonyManagerEx with the SIM id fixed at construction, so one instance describes one card. A
 * few methods differ: getDeviceSoftwareVersion returns null, and isDataConnect asks MTK_Util for
 * the SIM in use instead of querying this card. getUseingSimCount counts ready cards across both
 * slots, and getServiceState takes no SIM id.
 */
package com.zenvotra.base.adapter;

import android.content.Context;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;

import com.mediatek.telephony.TelephonyManagerEx;

import java.util.List;

class MTK_TelephoneManager implements ITelephoneManager {
	private Context iContext;
	private TelephonyManagerEx iTelephon;
	/**
	 * This field is package-private and every per-card call reads it, so changing it redirects
	 * later queries to another card.
	 */
	int simId = 0;
	public MTK_TelephoneManager ( Context context, int simId) {
		this.iContext = context;
		this.iTelephon = new TelephonyManagerEx(context);
		this.simId = simId;
	}

	public void listen(PhoneStateListener listener, int events) {
		// The listener hears events only for the card in simId.
		iTelephon.listen(listener, events, simId);
	}

	public boolean hasIccCard() {
		return iTelephon.hasIccCard(simId);
	}

	public int getSimState() {
		return iTelephon.getSimState(simId);
	}

	@Override
	public String getSimSerialNumber() {
		return iTelephon.getSimSerialNumber(simId);
	}

	public boolean isNetworkRoaming() {
		return iTelephon.isNetworkRoaming(simId);
	}

	@Override
	public String getSimOperator() {
		return iTelephon.getSimOperator(simId);
	}

	@Override
	public String getSimOperatorName() {
		return iTelephon.getSimOperatorName(simId);
	}

	@Override
	public String getSimCountryIso() {
		return iTelephon.getSimCountryIso(simId);
	}

	@Override
	public String getSubscriberId() {
		return iTelephon.getSubscriberId(simId);
	}

	@Override
	public String getLine1Number() {
		return iTelephon.getLine1Number(simId);
	}

	@Override
	public String getNetworkOperator() {
		return iTelephon.getNetworkOperator(simId);
	}

	@Override
	public String getNetworkOperatorName() {
		return iTelephon.getNetworkOperatorName(simId);
	}

	@Override
	public String getNetworkCountryIso() {
		return iTelephon.getNetworkCountryIso(simId);
	}

	@Override
	public int getNetworkType() {
		return iTelephon.getNetworkType(simId);
	}

	@Override
	public int getPhoneType() {
		return iTelephon.getPhoneType(simId);
	}

	@Override
	public String getDeviceSoftwareVersion() {
		// Always null in this implementation, even though the other getters query the card.
		return null;
	}

	@Override
	public String getDeviceId() {
		return iTelephon.getDeviceId(simId);
	}

	@Override
	public int getCallState() {
		return iTelephon.getCallState(simId);
	}

	@Override
	public CellLocation getCellLocation() {
		return iTelephon.getCellLocation(simId);
	}

	@Override
	public List<NeighboringCellInfo> getNeighboringCellInfo() {
		return iTelephon.getNeighboringCellInfo(simId);
	}

	@Override
	public String getVoiceMailNumber() {
		return iTelephon.getVoiceMailNumber(simId);
	}

	@Override
	public String getVoiceMailAlphaTag() {
		return iTelephon.getVoiceMailAlphaTag(simId);
	}

	@Override
	public int getDataActivity() {
		return iTelephon.getDataActivity(simId);
	}
	
	@Override
	public boolean isDataConnect(){
		int simid = MTK_Util.getUsingSimID(iContext);
		// Returns true whenever any SIM is in use, even if that SIM is not simId.
		if( simid == -1 ){
			return false;
		} else{
			return true;
		}
	}

	@Override
	public int getDataState() {
		return iTelephon.getDataState(simId);
	}

	@Override
	public int getUseingSimCount() {
		int count = 0;
		// Each test masks the combined state with one card's READY bit: with both bits set the
		// count is 2, and with only B's bit set it is 1.
		if((MTK_Util.SIM_CARD_A_READY & MTK_Util.getSimCardState(iTelephon)) == MTK_Util.SIM_CARD_A_READY){
			count ++;
		}
		// The state is read again rather than reused, so the two checks can see different states.
		if((MTK_Util.SIM_CARD_B_READY & MTK_Util.getSimCardState(iTelephon)) == MTK_Util.SIM_CARD_B_READY){
			count ++;
		}
		return count;
	}
	
	@Override
	public Bundle getServiceState() {
		// Unlike the other queries, this one is not tied to simId.
		return iTelephon.getServiceState();
	}

}
