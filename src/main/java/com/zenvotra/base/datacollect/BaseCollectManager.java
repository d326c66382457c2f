/*
 * Collects analytics records into an in-memory input queue and uploads them in batches from a
 * background thread, together with shared device and session fields. init must run first, on a
 * thread with a Looper, since it creates the Handler, context and both queues that every other
 * method uses. Each add method stamps time, network type and user id, queues the record, and calls
 * startUpload once ten records are queued. The handler also reruns startUpload every minute.
 * Failed batches stay queued and are sent again on the next attempt.
 */
package com.zenvotra.base.datacollect;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.zenvotra.base.util.DLog;
import com.zenvotra.base.util.NetUtil;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BaseCollectManager {

	public final static String DATACOLLECT_INFO = "DATACOLLECT_INFO";

	/**
	 * inputBuffer receives new records; uploadBuffer holds the batch being sent and any batch
	 * whose upload failed.
	 */
	private static MyQueue<DataCollectBaseInfo> uploadBuffer, inputBuffer;

	private static String TAG = "DataCollectManager";

	private static Context context;

	/**
	 * An upload starts once ten records are queued, or 60 000 ms after the last startUpload.
	 */
	private static final int limitCount = 10;
	private static final long limitTime = 60 * 1000;
	private static Handler handler;

	private static final String KEY_TAG = "TAG";
	private static final String KEY_MS = "createdate";
	private static final String KEY_SESSION = "sessionid";
	private static final String KEY_IMSI = "imsi";
	private static final String KEY_IMEI = "imei";
	private static final String KEY_ACTION = "action";
	private static final String KEY_CHANNEL = "channel";
	private static final String KEY_NETTYPE = "nettype";
	private static final String KEY_VERSION = "softversion";
	private static final String KEY_VERSION_NAME = "versionname";
	private static final String KEY_UID = "ACCOUNT_ID";
	private static final String KEY_STEP = "step";
	private static final String KEY_MOBILE = "mobiletype";

	private static final String KEY_PNG_IP = "png_dns";
	private static final String KEY_ADOWN_IP = "adown_dns";
	private static final String KEY_ADRES_IP = "adres_dns";

	private static String pngIP = "", adownIP = "", adresIP = "";

	public static final String ACTION_NET_INTERFACE = "9999";

	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private BaseCollectManager() {
		super();
	}

	/**
	 * Account id written into each record, "-1" until setuId is called; the class lock guards
	 * cross-thread access.
	 */
	private static String uId = "-1";

	public static String getuId() {
		synchronized (BaseCollectManager.class) {
			return uId;
		}
	}

	public static void setuId(String uId) {
		synchronized (BaseCollectManager.class) {
			BaseCollectManager.uId = uId;
		}
	}

	public static void init(Context mContext) {
		handler = new Handler();
		BaseCollectManager.context = mContext;
		step = 0;
		inputBuffer = new MyQueue<DataCollectBaseInfo>();
		uploadBuffer = new MyQueue<DataCollectBaseInfo>();
		startUpload();
	}

	/**
	 * Works on a clone so the caller's template stays unchanged; a null template starts from an
	 * empty record.
	 */
	public static void addRecord(DataCollectInfo base, String... kvs) {
		DataCollectInfo info;
		if (base == null) {
			info = new DataCollectInfo();
		} else {
			info = base.clone();
		}
		Date date = new Date(System.currentTimeMillis());
		// Only records carrying a page key advance the step counter, which init resets to 0, so
		// the third such record after init gets step 3.
		if (info.data.containsKey("page")) {
			step++;
			info.put(KEY_STEP, step + "");
			DLog.d("datatest", "增加了一条记录,step=" + step);
		}
		info.put(KEY_MS, sdf.format(date));
		info.put(KEY_NETTYPE, NetUtil.getNetMode(context));
		info.put(KEY_UID, getuId());

		// Extra pairs apply only for an even count and come after the fixed fields, so they can
		// override them; ("a","1","b") is ignored entirely.
		if (kvs != null && kvs.length > 0 && kvs.length % 2 == 0) {
			for (int i = 0; i < kvs.length / 2; i++) {
				info.put(kvs[i * 2], kvs[(i * 2) + 1]);
			}
		}
		inputBuffer.offer(info);
		if (inputBuffer.size() >= limitCount) {
			startUpload();
		}
	}

	public static void addRecord(String action, String... kvs) {
		DataCollectBaseInfo info = new DataCollectBaseInfo(null);
		Date date = new Date(System.currentTimeMillis());
		info.put(KEY_MS, sdf.format(date));
		info.put(KEY_NETTYPE, NetUtil.getNetMode(context));

		// A null or empty action is left out of the record.
		if (action != null && (!action.equals("")))
			info.put(KEY_ACTION, action);

		info.put(KEY_UID, getuId());

		if (kvs != null && kvs.length > 0 && kvs.length % 2 == 0) {
			for (int i = 0; i < kvs.length / 2; i++) {
				info.put(kvs[i * 2], kvs[(i * 2) + 1]);
			}
		}
		inputBuffer.offer(info);
		if (inputBuffer.size() >= limitCount) {
			startUpload();
		}
	}

	public static void addNetRecord(String tag, long start, long end) {
		DataCollectBaseInfo info = new DataCollectBaseInfo(null);
		Date date = new Date(System.currentTimeMillis());
		info.put(KEY_ACTION, ACTION_NET_INTERFACE);
		info.put(KEY_MS, sdf.format(date));
		info.put(KEY_NETTYPE, NetUtil.getNetMode(context));

		if (tag != null && (!tag.equals("")))
			info.put(KEY_TAG, tag);

		info.put(KEY_UID, getuId());
		// start and end are epoch milliseconds, formatted with the same pattern as createdate.
		info.put("start_time", sdf.format(new Date(start)));
		info.put("end_time", sdf.format(new Date(end)));
		inputBuffer.offer(info);
		if (inputBuffer.size() >= limitCount) {
			startUpload();
		}
	}

	/**
	 * A domain that fails to resolve is recorded as an empty string; the three results go out as
	 * one record with action "2".
	 */
	public static void initIp(String pngDomain, String adnDomain,
			String adsDomain) {
		pngIP = domainToIP(pngDomain);
		adownIP = domainToIP(adnDomain);
		adresIP = domainToIP(adsDomain);
		addRecord("2", KEY_PNG_IP, pngIP, KEY_ADOWN_IP,
				adownIP, KEY_ADRES_IP, adresIP);
	}

	private static String domainToIP(String domain) {
		String ip = "";
		try {
			InetAddress address = InetAddress.getByName(domain);
			ip = address.getHostAddress();
		} catch (Exception e) {
			DLog.e(TAG, "domainToIP()#Exception=", e);
		}
		return ip;
	}


	private static int step = 0;

	public static void startUpload() {
		// Removing before posting keeps a single pending timer, so each call pushes the next
		// periodic upload a full minute out.
		handler.removeCallbacks(uploadRunnable);
		handler.postDelayed(uploadRunnable, limitTime);
		if (inputBuffer.isEmpty() && uploadBuffer.isEmpty())
			return;

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Moves every queued input record into uploadBuffer before sending, so records
				// added while the upload runs stay in inputBuffer.
				moveItem(inputBuffer, uploadBuffer, inputBuffer.size());
				synchronized (uploadBuffer.oprateLocker) {
					if (DataCollectNet.uploadDataCollect(uploadBuffer,
							getBaseData())) {
						uploadBuffer.clear();
					} else {
						synchronized (inputBuffer.oprateLocker) {
							if (!inputBuffer.isEmpty()) {
								for (int i = inputBuffer.size() - 1; i >= 0; i--) {
									uploadBuffer.addFirst(inputBuffer.get(i));
								}
								inputBuffer.clear();

							}
						}
					}
				}
			}
		}).start();

	}

	/**
	 * Returns the record passed in the DATACOLLECT_INFO intent extra, or a new empty one when the
	 * extra is absent.
	 */
	public static DataCollectInfo getCollectInfo(Activity activity) {
		DataCollectInfo info = (DataCollectInfo) activity.getIntent()
				.getSerializableExtra(DATACOLLECT_INFO);
		if (info == null) {
			info = new DataCollectInfo();
		}
		return info;
	}

	private static HashMap<String, String> getBaseData() {
		HashMap<String, String> marketBaseData = DataCollectUtil
				.getMarketBaseData();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put(KEY_SESSION, DataCollectUtil.getSession_id());
		map.put(KEY_IMEI, marketBaseData.get(DataCollectUtil.KEY_IMEI));
		map.put(KEY_IMSI, marketBaseData.get(DataCollectUtil.KEY_IMSI));
		map.put(KEY_MOBILE, marketBaseData.get(DataCollectUtil.KEY_MOBILETYPE));
		map.put(KEY_CHANNEL, marketBaseData.get(DataCollectUtil.KEY_CHL));
		map.put(KEY_VERSION, marketBaseData.get(DataCollectUtil.KEY_VERSION));
		map.put(KEY_VERSION_NAME, marketBaseData.get(DataCollectUtil.KEY_VERSION_NAME));
		int versionCode = 0;
		try {
			// If the package cannot be found, version_code is sent as 0.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			DLog.e(TAG," #getBaseData#Exception ", e);
		}
		map.put("version_code", versionCode+"");
		return map;

	}

	private static <T> int moveItem(MyQueue<T> source, MyQueue<T> dest, int count) {
		ArrayList<T> items = source.pullItems(count);
		int result = items.size();
		dest.pushItems(items);
		return result;
	}

	/**
	 * Runs startUpload, which posts this runnable again, giving a repeating one-minute cycle.
	 */
	private static Runnable uploadRunnable = new Runnable() {

		@Override
		public void run() {
			startUpload();
		}
	};

}
