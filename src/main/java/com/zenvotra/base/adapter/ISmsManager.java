/*
 * Contract shared by the platform sender and the SIM-specific senders, so callers can send text,
 * data or multipart messages without knowing which device they run on.
 */
package com.zenvotra.base.adapter;

import android.app.PendingIntent;

import java.util.ArrayList;

public interface ISmsManager {
	public ArrayList<String> divideMessage(String text);

	public void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent);

	public void sendDataMessage(String destinationAddress, String scAddress, short destinationPort,byte[] data, PendingIntent sentIntent, PendingIntent deliveryIntent);

	public void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,ArrayList<PendingIntent> sentIntents,ArrayList<PendingIntent> deliveryIntents);
}
