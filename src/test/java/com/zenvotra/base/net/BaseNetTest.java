/*
 * Runs BaseNet against a local AppServer. It checks the fields of the base JSON, that a successful
 * request both returns the answer and queues a net record, and how a wrong key and a missing
 * server surface to the caller.
 */
package com.zenvotra.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.zenvotra.base.Phone;
import com.zenvotra.base.datacollect.BaseCollectManager;
import com.zenvotra.base.datacollect.DataCollectUtil;
import com.zenvotra.base.stubs.AppServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseNetTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		Application app = Phone.setUp();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
		server = new AppServer();
		HttpRequest.SERVER_URL = server.getUrl();
		DataCollectUtil.init(app, "small", "chl");
		BaseCollectManager.init(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void requestReturnsTheAnswerAndAddsANetRecord() throws Exception {
		JSONObject params = BaseNet.getBaseJSON("APP_LIST");
		// The base JSON carries the API version and the device IMEI as MARKET_IMEI.
		assertEquals(BaseNet.API_VERSION, params.getInt("API_VERSION"));
		assertEquals("imei-1", params.getString("MARKET_IMEI"));
		JSONObject answer = BaseNet.doRequestHandleResultCode("APP_LIST", params);
		assertEquals(0, answer.getInt("RESULT_CODE"));
		assertEquals("APP_LIST", answer.getString("TAG"));

		// The single net record is below a batch of ten, so startUpload is needed to send it.
		BaseCollectManager.startUpload();
		List<JSONObject> records = server.awaitRecords(1);
		assertEquals(BaseCollectManager.ACTION_NET_INTERFACE, records.get(0).getString("action"));
		assertEquals("APP_LIST", records.get(0).getString("TAG"));
	}

	@Test
	public void wrongKeyOrNoServerThrows() throws Exception {
		JSONObject params = BaseNet.getBaseJSON("APP_LIST").put("MARKET_KEY", "wrong");
		// A wrong MARKET_KEY makes the server answer RESULT_CODE 1. doRequest just returns that
		// answer, while doRequestHandleResultCode throws with the code in its message.
		assertEquals(1, BaseNet.doRequest("APP_LIST", params).getInt("RESULT_CODE"));
		try {
			BaseNet.doRequestHandleResultCode("APP_LIST", params);
			fail();
		} catch (Exception expected) {
			assertTrue(expected.getMessage().contains("RESULT_CODE=1"));
		}
		// With no server, the IOException from HttpRequest reaches the caller unchanged.
		server.stop();
		try {
			BaseNet.doRequestHandleResultCode("APP_LIST", BaseNet.getBaseJSON("APP_LIST"));
			fail();
		} catch (java.io.IOException expected) {
		}
	}
}
