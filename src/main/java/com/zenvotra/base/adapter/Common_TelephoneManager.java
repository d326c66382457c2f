/*
 * Implements ITelephoneManager for a single-SIM device by forwarding most calls to the platform
 * TelephonyManager taken from the Context at construction. isDataConnect asks NetUtil instead,
 * picking its helper by SDK level. The last two methods return fixed values rather than querying
 * anything.
 */
package com.zenvotra.base.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenvotra.base.util.NetUtil;

import java.util.List;

class Common_TelephoneManager implements ITelephoneManager {
	private Context iContext;
	private TelephonyManager telManager;
	
	public Common_TelephoneManager( Context context ){
		this.iContext = context;
		// The service is looked up once and reused by every forwarding method.
		telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public void listen(PhoneStateListener listener, int events) {
		// events is a bit mask of PhoneStateListener LISTEN_ flags, and passing LISTEN_NONE stops
		// updates to that listener.
		telManager.listen(listener, events);
	}

	@Override
	public boolean hasIccCard() {
		return telManager.hasIccCard();
	}

	@Override
	public int getSimState() {
		return telManager.getSimState();
	}

	@Override
	public String getSimSerialNumber() {
		return telManager.getSimSerialNumber();
	}

	@Override
	public boolean isNetworkRoaming() {
		return telManager.isNetworkRoaming();
	}

	@Override
	public String getSimOperator() {
		return telManager.getSimOperator();
	}

	@Override
	public String getSimOperatorName() {
		return telManager.getSimOperatorName();
	}

	@Override
	public String getSimCountryIso() {
		return telManager.getSimCountryIso();
	}

	@Override
	public String getSubscriberId() {
		// Like the serial, line number and device id getters, this platform call needs the
		// phone-state permission and can return null.
		return telManager.getSubscriberId();
	}

	@Override
	public String getLine1Number() {
		return telManager.getLine1Number();
	}

	@Override
	public String getNetworkOperator() {
		return telManager.getNetworkOperator();
	}

	@Override
	public String getNetworkOperatorName() {
		return telManager.getNetworkOperatorName();
	}

	@Override
	public String getNetworkCountryIso() {
		return telManager.getNetworkCountryIso();
	}

	@Override
	public int getNetworkType() {
		// Returns a TelephonyManager NETWORK_TYPE_ constant, not a name.
		return telManager.getNetworkType();
	}

	@Override
	public int getPhoneType() {
		return telManager.getPhoneType();
	}

	@Override
	public String getDeviceSoftwareVersion() {
		return telManager.getDeviceSoftwareVersion();
	}

	@Override
	public String getDeviceId() {
		return telManager.getDeviceId();
	}

	@Override
	public int getCallState() {
		return telManager.getCallState();
	}

	@Override
	public CellLocation getCellLocation() {
		return telManager.getCellLocation();
	}

	@Override
	public List<NeighboringCellInfo> getNeighboringCellInfo() {
		return telManager.getNeighboringCellInfo();
	}

	@Override
	public String getVoiceMailNumber() {
		return telManager.getVoiceMailNumber();
	}

	@Override
	public String getVoiceMailAlphaTag() {
		return telManager.getVoiceMailAlphaTag();
	}

	@Override
	public int getDataActivity() {
		return telManager.getDataActivity();
	}
	
	@SuppressWarnings("deprecation")  
	@Override
	public boolean isDataConnect(){
		try {
			// An SDK level of 8 or lower uses the API 8 helper: SDK_INT 8 takes the first branch
			// and SDK_INT 9 takes the second.
			if (Build.VERSION.SDK_INT <= 8) {
				return NetUtil.isMobileDataEnabledApi8(iContext);
			} else {
				return NetUtil.isMobileDataEnabledApi9(iContext);
			} 
		} catch (Exception e) {
	        e.printStackTrace();
	        return false;
	    }
	}

	@Override
	public int getDataState() {
		return telManager.getDataState();
	}

	@Override
	public int getUseingSimCount() {
		// Fixed at 1, without checking whether a SIM is present.
		return 1;
	}
	
	@Override
	public Bundle getServiceState() {
		// Returns null, so callers must handle a missing service-state Bundle.
		return null;
	}	
}
