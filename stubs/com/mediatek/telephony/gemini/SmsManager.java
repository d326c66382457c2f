package com.mediatek.telephony.gemini;

import android.app.PendingIntent;
import android.telephony.SmsMessage;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;

/**
 * Stand-in for MediaTek's gemini (dual-SIM) SmsManager, a class of MediaTek phones' own framework
 * that is not here. The platform SmsManager has no per-slot call, so each message goes to the
 * platform's default SmsManager and the SIM id is not used. Only the members that the library
 * calls.
 */
public class SmsManager {
	public static SmsManager getDefault() {
		return new SmsManager();
	}

	private android.telephony.SmsManager platform() {
		return android.telephony.SmsManager.getDefault();
	}

	/**
	 * The platform's own splitting; SmsManager.divideMessage would also ask the phone's SMS
	 * service for the subscription, which is not here.
	 */
	public ArrayList<String> divideMessage(String text) {
		return SmsMessage.fragmentText(text, SubscriptionManager.getDefaultSmsSubscriptionId());
	}

	public void sendTextMessage(String destinationAddress, String scAddress, String text,
			int simId, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		platform().sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
	}

	public void sendDataMessage(String destinationAddress, String scAddress, short destinationPort,
			byte[] data, int simId, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		platform().sendDataMessage(destinationAddress, scAddress, destinationPort, data,
				sentIntent, deliveryIntent);
	}

	public void sendMultipartTextMessage(String destinationAddress, String scAddress,
			ArrayList<String> parts, int simId, ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		platform().sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents,
				deliveryIntents);
	}
}
