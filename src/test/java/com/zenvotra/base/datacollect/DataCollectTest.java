/*
 * Tests the data-collect layer against a local AppServer. setUp fakes the phone identity and the
 * package version, points HttpRequest at the server, and initialises DataCollectUtil and
 * BaseCollectManager in that order. Each test then adds records and checks what the server
 * received. The tests wait on awaitRecords instead of reading the server's records at once.
 */
package com.zenvotra.base.datacollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zenvotra.base.Phone;
import com.zenvotra.base.net.HttpRequest;
import com.zenvotra.base.stubs.AppServer;
import com.zenvotra.base.util.NetUtil;

import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DataCollectTest {
	private Application app;
	private ShadowTelephonyManager telephony;
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		app = Phone.setUp();
		telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setDeviceId("imei-1");
		telephony.setSubscriberId("imsi-1");
		// DataCollectUtil reads these: KEY_VERSION reports the code 21 as "21", while
		// getVersionName returns "2.1".
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.versionName = "2.1";
		info.versionCode = 21;
		server = new AppServer();
		HttpRequest.SERVER_URL = server.getUrl();
		DataCollectUtil.init(app, "small", "chl");
		// A fixed session id lets the upload test check sessionid in BASE_DATA.
		DataCollectUtil.setSession_id("session-1");
		BaseCollectManager.init(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void phoneAndAppInfo() {
		assertEquals("imei-1", DataCollectUtil.getValue(DataCollectUtil.KEY_IMEI));
		assertEquals("chl", DataCollectUtil.getValue(DataCollectUtil.KEY_CHL));
		assertEquals("21", DataCollectUtil.getValue(DataCollectUtil.KEY_VERSION));
		assertEquals("2.1", DataCollectUtil.getVersionName());
		// An unknown key gives an empty string, not null.
		assertEquals("", DataCollectUtil.getValue("missing"));
		HashMap<String, String> data = DataCollectUtil.collectData();
		assertEquals("imsi-1", data.get(DataCollectUtil.KEY_IMSI));
		assertEquals(NetUtil.getNetMode(app), data.get(DataCollectUtil.KEY_NETWORKTYPE));
		assertEquals("small", data.get(DataCollectUtil.KEY_ITEMID));
		HashMap<String, String> market = DataCollectUtil.getMarketBaseData();
		assertEquals("imei-1", market.get(DataCollectUtil.KEY_IMEI));
		// The market base data carries the IMEI but no item id.
		assertNull(market.get(DataCollectUtil.KEY_ITEMID));
		// The session id starts with a fixed prefix, then the IMEI and the channel joined by
		// underscores.
		assertTrue(DataCollectUtil.createSessionID(app).startsWith("PHPSESSID=123456imei-1_chl_"));

		telephony.setLine1Number("13800000000");
		telephony.setSimSerialNumber("8986");
		assertEquals("13800000000", DataCollectUtil.getPhoneNum(app));
		assertEquals("8986", DataCollectUtil.getSimSn(app));
		// Each null answer from telephony comes back as an empty string.
		telephony.setDeviceId(null);
		telephony.setSubscriberId(null);
		telephony.setLine1Number(null);
		telephony.setSimSerialNumber(null);
		assertEquals("", DataCollectUtil.getImei());
		assertEquals("", DataCollectUtil.getImsi(app));
		assertEquals("", DataCollectUtil.getPhoneNum(app));
		assertEquals("", DataCollectUtil.getSimSn(app));
	}

	@Test
	public void recordsKeepTheirPairsStepsAndCaller() throws Exception {
		DataCollectInfo page = new DataCollectInfo("open", "home", null, null, null);
		BaseCollectManager.setuId("42");
		// The shared page info gets a step counter per use: record 0 has step 1, the pair k=v and
		// the account id set just before.
		BaseCollectManager.addRecord(page, "k", "v");
		// An odd number of key/value arguments: record 1 still gets step 2, but has no key a.
		BaseCollectManager.addRecord(page, "a", "1", "b");
		BaseCollectManager.addRecord(new DataCollectInfo(), "k", "v");
		BaseCollectManager.addRecord("5", "x", "y");
		BaseCollectManager.addNetRecord("LIST", 0, 1000);
		BaseCollectManager.initIp("localhost", "localhost", "localhost");
		// The step goes into each record, never into the shared info's own map.
		assertFalse(page.data.containsKey("step"));
		// Six records fall short of a batch of ten, so startUpload sends them. Records 3 to 5 show
		// a bare action, a net record with action 9999 and its tag, and the IP record with png_dns
		// resolved.
		BaseCollectManager.startUpload();

		List<JSONObject> records = server.awaitRecords(6);
		assertEquals(6, records.size());
		assertEquals("1", records.get(0).getString("step"));
		assertEquals("v", records.get(0).getString("k"));
		assertEquals("42", records.get(0).getString("ACCOUNT_ID"));
		assertEquals("2", records.get(1).getString("step"));
		assertFalse(records.get(1).has("a"));
		assertFalse(records.get(2).has("step"));
		assertEquals("5", records.get(3).getString("action"));
		assertEquals("y", records.get(3).getString("x"));
		assertEquals("9999", records.get(4).getString("action"));
		assertEquals("LIST", records.get(4).getString("TAG"));
		assertEquals(InetAddress.getByName("localhost").getHostAddress(), records.get(5).getString("png_dns"));
	}

	@Test
	public void collectInfoComesFromTheIntent() {
		DataCollectInfo info = new DataCollectInfo("open", "home", "m", "3", "t");
		Intent intent = new Intent().putExtra(BaseCollectManager.DATACOLLECT_INFO, info);
		Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
		assertEquals("3", BaseCollectManager.getCollectInfo(activity).getPosition());
		activity = Robolectric.buildActivity(Activity.class).get();
		// Without the intent extra, getCollectInfo returns an empty info, not null.
		assertTrue(BaseCollectManager.getCollectInfo(activity).data.isEmpty());
	}

	@Test
	public void tenthRecordUploadsTheBatchWithTheBaseData() throws Exception {
		// No startUpload here: the tenth record alone sends the batch.
		for (int i = 0; i < 10; i++) {
			BaseCollectManager.addRecord("1", "n", "" + i);
		}
		List<JSONObject> records = server.awaitRecords(10);
		assertEquals(10, records.size());
		assertEquals("9", records.get(9).getString("n"));
		// The base data sent with the batch carries the IMEI, the channel and the session id from
		// setUp.
		JSONObject base = server.getUploads().get(0).getJSONObject("BASE_DATA");
		assertEquals("imei-1", base.getString("imei"));
		assertEquals("chl", base.getString("channel"));
		assertEquals("session-1", base.getString("sessionid"));
	}

	@Test
	public void failedBatchIsSentWithLaterRecordsOnTheTimer() throws Exception {
		// With the server stopped, the upload started by the tenth record fails.
		server.stop();
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		for (int i = 0; i < 10; i++) {
			BaseCollectManager.addRecord("1", "n", "" + i);
		}
		// Threads started since then and named Thread- are joined for up to ten seconds each, so
		// the failed attempt is over before more records come in.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(10000);
			}
		}
		BaseCollectManager.addRecord("1", "n", "10");
		BaseCollectManager.addRecord("1", "n", "11");
		server = new AppServer();
		HttpRequest.SERVER_URL = server.getUrl();
		// Advancing the main looper a minute runs the timer, which sends the failed batch together
		// with records 10 and 11 to the new address.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

		List<JSONObject> records = server.awaitRecords(12);
		// The pause and the second count check that nothing is sent twice; the loop then checks
		// that the order 0 to 11 is kept.
		Thread.sleep(200);
		assertEquals(12, server.awaitRecords(12).size());
		for (int i = 0; i < 12; i++) {
			assertEquals("" + i, records.get(i).getString("n"));
		}
	}
}
