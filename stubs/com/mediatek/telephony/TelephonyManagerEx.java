/*
 * Holds one platform TelephonyManager, fetched once from the context at construction, and forwards
 * every call to it. getServiceState converts the platform's ServiceState into a Bundle, or gives
 * null when the platform has none.
 */
package com.mediatek.telephony;

import android.content.Context;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Stand-in for MediaTek's dual-SIM TelephonyManagerEx, a class of MediaTek phones' own framework
 * that is not here. Each call goes to the platform TelephonyManager: per SIM slot where the
 * platform has a per-slot call (SIM state, device id, network country), else to the default one.
 * Only the members that the library calls.
 */
public class TelephonyManagerEx {
	private final TelephonyManager telephonyManager;

	public TelephonyManagerEx(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * In this stub, simId is ignored and the listener gets only the default subscription's events,
	 * whichever slot the caller named, unlike a per-SIM listen.
	 */
	public void listen(PhoneStateListener listener, int events, int simId) {
		telephonyManager.listen(listener, events);
	}

	public boolean hasIccCard(int simId) {
		return telephonyManager.hasIccCard();
	}

	public int getSimState(int simId) {
		return telephonyManager.getSimState(simId);
	}

	public String getSimSerialNumber(int simId) {
		return telephonyManager.getSimSerialNumber();
	}

	public boolean isNetworkRoaming(int simId) {
		return telephonyManager.isNetworkRoaming();
	}

	public String getSimOperator(int simId) {
		return telephonyManager.getSimOperator();
	}

	public String getSimOperatorName(int simId) {
		return telephonyManager.getSimOperatorName();
	}

	public String getSimCountryIso(int simId) {
		return telephonyManager.getSimCountryIso();
	}

	public String getSubscriberId(int simId) {
		return telephonyManager.getSubscriberId();
	}

	public String getLine1Number(int simId) {
		return telephonyManager.getLine1Number();
	}

	public String getNetworkOperator(int simId) {
		return telephonyManager.getNetworkOperator();
	}

	public String getNetworkOperatorName(int simId) {
		return telephonyManager.getNetworkOperatorName();
	}

	public String getNetworkCountryIso(int simId) {
		return telephonyManager.getNetworkCountryIso(simId);
	}

	public int getNetworkType(int simId) {
		return telephonyManager.getNetworkType();
	}

	public int getPhoneType(int simId) {
		return telephonyManager.getPhoneType();
	}

	public String getDeviceId(int simId) {
		return telephonyManager.getDeviceId(simId);
	}

	public int getCallState(int simId) {
		return telephonyManager.getCallState();
	}

	public CellLocation getCellLocation(int simId) {
		return telephonyManager.getCellLocation();
	}

	public List<NeighboringCellInfo> getNeighboringCellInfo(int simId) {
		return telephonyManager.getNeighboringCellInfo();
	}

	public String getVoiceMailNumber(int simId) {
		return telephonyManager.getVoiceMailNumber();
	}

	public String getVoiceMailAlphaTag(int simId) {
		return telephonyManager.getVoiceMailAlphaTag();
	}

	public int getDataActivity(int simId) {
		return telephonyManager.getDataActivity();
	}

	public int getDataState(int simId) {
		return telephonyManager.getDataState();
	}

	public Bundle getServiceState() {
		ServiceState state = telephonyManager.getServiceState();
		if (state == null) {
			return null;
		}
		Bundle bundle = new Bundle();
		state.fillInNotifierBundle(bundle);
		return bundle;
	}
}
