package com.zenvotra.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvotra.base.stubs.PhoneTablesProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Sets the phone up for a test through Robolectric's shadows and the stand-in tables. */
public class Phone {
	/**
	 * This is the preferred-APN table that the library queries; tests fill it through
	 * PhoneTablesProvider.putTable.
	 */
	public static final String APN_URI = "content://telephony/carriers/preferapn";

	public static Application setUp() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The tables are cleared first so rows put by an earlier test do not carry over.
		PhoneTablesProvider.clear();
		Robolectric.setupContentProvider(PhoneTablesProvider.class, "telephony");
		Robolectric.setupContentProvider(PhoneTablesProvider.class, "settings");
		network(ConnectivityManager.TYPE_WIFI, null);
		return app;
	}

	/** An active network of the given type; extraInfo may be null. */
	public static void network(int type, String extraInfo) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
				0, true, NetworkInfo.State.CONNECTED);
		// Robolectric's network infos carry no type name, so it is set by reflection to the
		// platform's name for the type, for example WIFI for TYPE_WIFI.
		ReflectionHelpers.setField(info, "mTypeName", ConnectivityManager.getNetworkTypeName(type));
		shadowOf(info).setExtraInfo(extraInfo);
		shadowOf(connectivity()).setActiveNetworkInfo(info);
	}

	public static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
