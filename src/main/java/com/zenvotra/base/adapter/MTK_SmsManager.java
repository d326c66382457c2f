/*
 * Implements ISmsManager on top of a gemini SmsManager handed in by the caller. It adds the SIM
 * card id fixed at construction to every send, so each message goes out through that card.
 */
package com.zenvotra.base.adapter;

import android.app.PendingIntent;
import android.content.Context;

import com.zenvotra.base.util.DLog;
import com.mediatek.telephony.gemini.SmsManager;

import java.util.ArrayList;

class MTK_SmsManager implements ISmsManager {

	private Context iContext;
	private SmsManager smsManager;
	private int simCardId;
	public MTK_SmsManager(Context context, SmsManager smsmanager, int simCardId){
		this.iContext = context;
		// Stored as given; every method calls through it, so it must be non-null.
		this.smsManager = smsmanager;
		this.simCardId = simCardId;
		DLog.i("simId: " + this.simCardId);
	}
	
	@Override
	public void sendMultipartTextMessage(String destinationAddress,
			String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		/**
		 * 多重文本
		 */
		smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, simCardId, sentIntents, deliveryIntents);
	}

	@Override
	public void sendDataMessage(String destinationAddress, String scAddress,
			short destinationPort, byte[] data, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		/**
		 * 二进制文件
		 */
		smsManager.sendDataMessage(destinationAddress, scAddress, destinationPort, data, simCardId, sentIntent, deliveryIntent);

	}

	@Override
	public void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		DLog.i("mtk manager sendText");
		// Logs the addresses and the SIM id but not the message text.
		DLog.i("destinationAddress : "+destinationAddress + "  scAddress:　"+scAddress + " simCardId:  " +simCardId);
		smsManager.sendTextMessage(destinationAddress, scAddress, text, simCardId, sentIntent, deliveryIntent);
	}

	@Override
	public ArrayList<String> divideMessage(String text) {
		// Splitting does not depend on the SIM, so no id is passed.
		return smsManager.divideMessage(text);
	}

}
