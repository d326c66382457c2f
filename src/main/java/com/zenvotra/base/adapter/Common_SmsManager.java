/*
 * Implements ISmsManager by passing each call straight to the platform default SmsManager, with no
 * SIM selection.
 */
package com.zenvotra.base.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;

import java.util.ArrayList;

class Common_SmsManager implements ISmsManager {

	private Context iContext;
	private SmsManager smsManager;

	public Common_SmsManager(Context context) {
		this.iContext = context;
		// Fetched once at construction; every send uses this one default instance.
		smsManager = SmsManager.getDefault();

	}

	@Override
	public void sendMultipartTextMessage(String destinationAddress,
			String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		// The parts normally come from divideMessage, and the intent lists, when given, pair with
		// the parts by index.
		smsManager.sendMultipartTextMessage(destinationAddress, scAddress,
				parts, sentIntents, deliveryIntents);
	}

	@Override
	public void sendDataMessage(String destinationAddress, String scAddress,
			short destinationPort, byte[] data, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		// Sends raw bytes to the given port on the destination instead of a text body.
		smsManager.sendDataMessage(destinationAddress, scAddress,
				destinationPort, data, sentIntent, deliveryIntent);
	}

	@Override
	public void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		smsManager.sendTextMessage(destinationAddress, scAddress, text,
				sentIntent, deliveryIntent);
	}

	@Override
	public ArrayList<String> divideMessage(String text) {
		// Splits the text into pieces that each fit one SMS, ready for sendMultipartTextMessage.
		return smsManager.divideMessage(text);
	}

}
