/*
 * Declares the telephony calls that callers make without knowing whether the phone is a single-SIM
 * or an MTK dual-SIM device. The tests get an implementation from TelephoneManagerFactor, which
 * returns a slot-specific one on MTK phones.
 */
package com.zenvotra.base.adapter;

import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;

import java.util.List;

/**
 * 电话管理接口，调用者无需关心是单卡还是MTK双卡机
 */
public interface ITelephoneManager {
	void listen(PhoneStateListener listener, int events);

	boolean hasIccCard();

	int getSimState();

	String getSimSerialNumber();

	boolean isNetworkRoaming();

	String getSimOperator();

	String getSimOperatorName();

	String getSimCountryIso();

	String getSubscriberId();

	String getLine1Number();

	String getNetworkOperator();

	String getNetworkOperatorName();

	String getNetworkCountryIso();

	int getNetworkType();

	int getPhoneType();

	String getDeviceSoftwareVersion();

	String getDeviceId();

	int getCallState();

	CellLocation getCellLocation();

	List<NeighboringCellInfo> getNeighboringCellInfo();

	String getVoiceMailNumber();

	String getVoiceMailAlphaTag();

	int getDataActivity();

	boolean isDataConnect();

	int getDataState();

	/**
	 * In the tests this is 1 on a common phone; on an MTK phone it is the number of slots whose
	 * SIM is ready.
	 */
	int getUseingSimCount();

	Bundle getServiceState();
}
