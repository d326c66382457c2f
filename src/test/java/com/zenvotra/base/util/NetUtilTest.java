/*
 * Tests NetUtil on the Robolectric phone. Phone.network switches the active network, and
 * PhoneTablesProvider fills the APN table. The tests cover network mode and type, proxy lookup,
 * SIM, data and Wi-Fi switches, and the MTK dual-SIM helpers.
 */
package com.zenvotra.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zenvotra.base.Phone;
import com.zenvotra.base.stubs.PhoneTablesProvider;

import org.apache.http.HttpHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
	private Application app;

	@Before
	public void setUp() {
		app = Phone.setUp();
	}

	@After
	public void tearDown() {
		// The proxy properties set by one test are cleared so they cannot reach the others.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void netModeFollowsTheActiveNetwork() {
		Phone.network(ConnectivityManager.TYPE_WIFI, null);
		assertEquals(NetUtil.WIFI, NetUtil.getNetMode(app));
		assertEquals(NetUtil.WIFI_INT, NetUtil.getNetType(app));
		assertTrue(NetUtil.isNetworkActive(app));
		assertTrue(NetUtil.isNetworkAvailable(app));

		// On mobile the extra info decides the mode: "cmWap", in mixed case, gives WAP_INT and
		// "cmnet" gives NET_INT.
		Phone.network(ConnectivityManager.TYPE_MOBILE, "cmWap");
		assertEquals(NetUtil.WAP_INT, NetUtil.getNetType(app));
		Phone.network(ConnectivityManager.TYPE_MOBILE, "cmnet");
		assertEquals(NetUtil.NET_INT, NetUtil.getNetType(app));

		// With no active network, every check reports none or false.
		shadowOf(Phone.connectivity()).setActiveNetworkInfo(null);
		assertEquals(NetUtil.NONETWORK, NetUtil.getNetMode(app));
		assertEquals(NetUtil.NONETWORK_INT, NetUtil.getNetType(app));
		assertFalse(NetUtil.isNetworkActive(app));
		assertFalse(NetUtil.isNetworkAvailable(app));
	}

	@Test
	public void mobileWithoutExtraInfoReadsTheApnTable() {
		Phone.network(ConnectivityManager.TYPE_MOBILE, null);
		// Mobile without extra info falls back to the APN table. An empty table gives NONETWORK,
		// an apn of "3gwap" gives WAP and "3gnet" gives NET.
		assertEquals(NetUtil.NONETWORK, NetUtil.getNetMode(app));
		PhoneTablesProvider.putTable(Phone.APN_URI, new Object[] {"apn"}, new Object[] {"3gwap"});
		assertEquals(NetUtil.WAP, NetUtil.getNetMode(app));
		PhoneTablesProvider.putTable(Phone.APN_URI, new Object[] {"apn"}, new Object[] {"3gnet"});
		assertEquals(NetUtil.NET, NetUtil.getNetMode(app));
	}

	@Test
	public void proxyComesFromTheApnTableOnWap() {
		Phone.network(ConnectivityManager.TYPE_MOBILE, "cmwap");
		Object[] columns = {"apn", "proxy", "port"};
		PhoneTablesProvider.putTable(Phone.APN_URI, columns, new Object[] {"cmwap", "10.0.0.172", 80});
		// On a wap connection the proxy host and port come from the APN row.
		HttpHost proxy = NetUtil.queryProxyAndPort(app);
		assertEquals("10.0.0.172", proxy.getHostName());
		assertEquals(80, proxy.getPort());

		// An empty proxy or a port of 0 gives null, and so does a net connection even when the row
		// is filled.
		PhoneTablesProvider.putTable(Phone.APN_URI, columns, new Object[] {"cmwap", "", 80});
		assertNull(NetUtil.queryProxyAndPort(app));
		PhoneTablesProvider.putTable(Phone.APN_URI, columns, new Object[] {"cmwap", "10.0.0.172", 0});
		assertNull(NetUtil.queryProxyAndPort(app));
		Phone.network(ConnectivityManager.TYPE_MOBILE, "cmnet");
		assertNull(NetUtil.queryProxyAndPort(app));
	}

	@Test
	public void defaultProxyIsNoneOnWifiAndTestLogsEachLookup() {
		System.setProperty("http.proxyHost", "proxy.local");
		System.setProperty("http.proxyPort", "8080");
		Phone.network(ConnectivityManager.TYPE_WIFI, null);
		// On Wi-Fi there is no default proxy, even though the proxy properties are set.
		assertNull(NetUtil.getDefaultProxy(app));
		Phone.network(ConnectivityManager.TYPE_MOBILE, "cmnet");
		// On mobile the default proxy comes from the http.proxyHost and http.proxyPort properties.
		assertEquals(new HttpHost("proxy.local", 8080), NetUtil.getDefaultProxy(app));

		ShadowLog.clear();
		// test logs the two lookups under the tag NetUtil, default proxy first; queryProxyAndPort
		// is null here because the APN table is empty.
		NetUtil.test(app);
		assertEquals("getDefaultProxy=http://proxy.local:8080", ShadowLog.getLogsForTag("NetUtil").get(0).msg);
		assertEquals("queryProxyAndPort=null", ShadowLog.getLogsForTag("NetUtil").get(1).msg);
	}

	@Test
	public void simDataAndWifiSwitches() throws Exception {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		assertTrue(NetUtil.isSimInserted(app));
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// Only a ready SIM counts as inserted; absent gives false.
		assertFalse(NetUtil.isSimInserted(app));

		shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTED);
		assertTrue(NetUtil.isMobileDataEnabledApi8(app));
		shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTING);
		// Only DATA_CONNECTED counts as enabled; connecting does not.
		assertFalse(NetUtil.isMobileDataEnabledApi8(app));

		// Robolectric's phone reports mobile data off.
		assertFalse(NetUtil.isMobileDataEnabled(app));
		// SDK 35's ConnectivityManager has no setMobileDataEnabled; the caller must learn of it.
		try {
			NetUtil.setMobileDataEnabled(app, true);
			fail();
		} catch (NoSuchMethodException expected) {
		}

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// The Wi-Fi switch acts on the shadowed WifiManager in both directions.
		NetUtil.setWifiEnable(app, false);
		assertFalse(NetUtil.isWifiEnable(app));
		NetUtil.setWifiEnable(app, true);
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void mtkDualSimHelpers() throws Exception {
		// The MTK switch is sent as a DATA_DEFAULT_SIM broadcast, with the SIM id as the long
		// extra simid.
		NetUtil.setMobileDataEnableMTK(app, 7L);
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.DATA_DEFAULT_SIM", sent.getAction());
		assertEquals(7L, sent.getLongExtra("simid", 0));

		// Robolectric has no MTK settings, so the using-SIM id is 0, and getMTKAllSimId throws
		// ClassNotFoundException for the class it looks up.
		assertEquals(0, NetUtil.getMTKUsingSimId(app));
		try {
			NetUtil.getMTKAllSimId(app);
			fail();
		} catch (ClassNotFoundException expected) {
		}
	}
}
