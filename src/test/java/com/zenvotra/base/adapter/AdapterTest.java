/*
 * Checks that the adapter factories choose their behaviour from system properties. Without the MTK
 * property they return common implementations. With ro.mediatek.gemini_support set to true they
 * return per-slot ones, which still reach the shadowed platform telephony and SMS managers.
 * Machine_OP_Util and MTK_Util are checked the same way.
 */
package com.zenvotra.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.mediatek.telephony.TelephonyManagerEx;
import com.zenvotra.base.Phone;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
	/**
	 * Setting this property to true switches the factories to their dual-SIM versions.
	 */
	private static final String MTK = "ro.mediatek.gemini_support";
	/**
	 * This property marks the machine as CDMA; it changes both the operator code and the APN table
	 * chosen.
	 */
	private static final String CDMA = "ro.gn.cdma.telecom.custom";
	private Application app;
	private ShadowTelephonyManager telephony;

	@Before
	public void setUp() {
		app = Phone.setUp();
		telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void machineOpComesFromSystemProperties() {
		// Each override stays set, so the order shows precedence. With no property the code is 0
		// and the TD flag gives 4. The op02 spec then gives 3 with that flag still set, and the
		// CDMA flag gives 2 over both.
		assertEquals(0, Machine_OP_Util.getMachineOP());
		ShadowSystemProperties.override("ro.gn.td.chinamobile.custom", "YES");
		assertEquals(4, Machine_OP_Util.getMachineOP());
		ShadowSystemProperties.override("ro.gn.optrspecsegdef", "op02_spec0200_sega");
		assertEquals(3, Machine_OP_Util.getMachineOP());
		ShadowSystemProperties.override(CDMA, "yes");
		assertEquals(2, Machine_OP_Util.getMachineOP());
	}

	@Test
	public void apnUriForEachMachineSimAndCardCount() {
		ApnManagerFactor factor = ApnManagerFactor.getInstance(app);
		// On a common phone, create() with no slot gives the same preferred-APN address that Phone
		// uses.
		assertEquals(Phone.APN_URI, factor.create().getApnURI());

		ShadowSystemProperties.override(MTK, "true");
		assertEquals(Phone.APN_URI, factor.create(0).getApnURI());
		assertEquals("content://telephony/carriers_gemini/preferapn", factor.create(1).getApnURI());
		// With MTK on, slot 0 keeps the common table and slot 1 uses carriers_gemini, while
		// create() without a slot has no address at all.
		assertNull(factor.create().getApnURI());

		ShadowSystemProperties.override(CDMA, "yes");
		// With only the CDMA flag, slot 1 reads carriers_cdma. Once gnphone support is also on,
		// the CDMA table moves to slot 0 and slot 1 goes back to carriers_gemini.
		assertEquals("content://telephony/carriers_cdma/preferapn", factor.create(1).getApnURI());
		ShadowSystemProperties.override("ro.gn.cdma.gnphone.support", "yes");
		assertEquals("content://telephony/carriers_cdma/preferapn", factor.create(0).getApnURI());
		assertEquals("content://telephony/carriers_gemini/preferapn", factor.create(1).getApnURI());
		// A slot outside 0 and 1 gets a null address rather than an exception.
		assertNull(factor.create(5).getApnURI());
	}

	@Test
	public void telephonyManagerOnCommonAndMtkPhones() {
		telephony.setDeviceId("common-imei");
		telephony.setDeviceId(1, "slot1-imei");
		// The common manager returns the default device id, not the per-slot one set just above.
		assertEquals("common-imei", TelephoneManagerFactor.getInstance(app).create().getDeviceId());
		assertEquals(1, TelephoneManagerFactor.getInstance(app).create().getUseingSimCount());

		ShadowSystemProperties.override(MTK, "true");
		ITelephoneManager mtk = TelephoneManagerFactor.getInstance(app).create(1);
		assertEquals("slot1-imei", mtk.getDeviceId());
		// On MTK the count follows the slots whose state is ready: one ready and one absent gives
		// 1, both ready gives 2.
		telephony.setSimState(0, TelephonyManager.SIM_STATE_READY);
		telephony.setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(1, mtk.getUseingSimCount());
		telephony.setSimState(1, TelephonyManager.SIM_STATE_READY);
		assertEquals(2, mtk.getUseingSimCount());
	}

	@Test
	public void mtkSimStateAndUsingSim() {
		TelephonyManagerEx ex = new TelephonyManagerEx(app);
		telephony.setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
		telephony.setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
		// The states combine per slot: neither ready gives 0, only slot 1 gives 2, both give 3.
		assertEquals(0, MTK_Util.getSimCardState(ex));
		telephony.setSimState(1, TelephonyManager.SIM_STATE_READY);
		assertEquals(2, MTK_Util.getSimCardState(ex));
		telephony.setSimState(0, TelephonyManager.SIM_STATE_READY);
		assertEquals(3, MTK_Util.getSimCardState(ex));
		// without MTK's settings the phone has no data SIM
		assertEquals(0, MTK_Util.getUsingSim(app));
		// With no data SIM, the ID form of the answer is NULL_SIM_CARD, not 0.
		assertEquals(MTK_Util.NULL_SIM_CARD, MTK_Util.getUsingSimID(app));
	}

	@Test
	public void smsReachesThePlatformOnCommonAndMtkPhones() {
		// The shadow records the last message handed to the platform SmsManager, so both
		// implementations can be checked against it.
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		SmsManagerFactor.getInstance(app).create().sendTextMessage("10086", null, "common", null, null);
		assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("common", sms.getLastSentTextMessageParams().getText());

		ShadowSystemProperties.override(MTK, "true");
		ISmsManager mtk = SmsManagerFactor.getInstance(app).create(1);
		mtk.sendTextMessage("10010", null, "gemini", null, null);
		assertEquals("10010", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("gemini", sms.getLastSentTextMessageParams().getText());

		char[] longText = new char[400];
		Arrays.fill(longText, 'a');
		// 400 characters exceed one SMS, so divideMessage must return more than one part.
		ArrayList<String> parts = mtk.divideMessage(new String(longText));
		assertTrue(parts.size() > 1);
		mtk.sendMultipartTextMessage("10010", null, parts, null, null);
		assertEquals(parts, sms.getLastSentMultipartTextMessageParams().getParts());
		mtk.sendDataMessage("10010", null, (short) 16, new byte[] {1, 2}, null, null);
		// Data messages keep their destination port; 16 here.
		assertEquals(16, sms.getLastSentDataMessageParams().getDestinationPort());
	}
}
