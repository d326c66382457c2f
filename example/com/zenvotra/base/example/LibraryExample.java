package com.zenvotra.base.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvotra.base.datacollect.BaseCollectManager;
import com.zenvotra.base.datacollect.DataCollectUtil;
import com.zenvotra.base.net.BaseNet;
import com.zenvotra.base.net.HttpRequest;
import com.zenvotra.base.stubs.AppServer;
import com.zenvotra.base.util.NetUtil;
import com.zenvotra.base.util.StringUtil;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The library in use, the way a calling app joins it, hosted by Robolectric and talking to the
 * stand-in server from stubs/. Not a test: run it with mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// the phone is on Wi-Fi (Robolectric's network infos carry no type name of their own)
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		AppServer server = new AppServer();
		HttpRequest.SERVER_URL = server.getUrl();
		try {
			DataCollectUtil.init(app, "example", "demo_channel");
			DataCollectUtil.setSession_id(DataCollectUtil.createSessionID(app));
			BaseCollectManager.init(app);
			System.out.println("net mode: " + NetUtil.getNetMode(app));

			JSONObject answer = BaseNet.doRequestHandleResultCode("EXAMPLE", BaseNet.getBaseJSON("EXAMPLE"));
			System.out.println("server answer: " + answer);

			// the request left a net record; nine page views make the batch of ten that is uploaded
			for (int i = 1; i <= 9; i++) {
				BaseCollectManager.addRecord("1", "page", "home", "position", "" + i);
			}
			List<JSONObject> records = server.awaitRecords(10);
			System.out.println("server received " + records.size() + " records, the first: "
					+ records.get(0).getString("action") + " " + records.get(0).getString("TAG")
					+ ", the last: page " + records.get(9).getString("page") + " at position "
					+ records.get(9).getString("position"));

			System.out.println("format size of 1536 bytes: " + StringUtil.getFormatSize(1536));
		} finally {
			server.stop();
		}
	}
}
