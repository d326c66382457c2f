/*
 * Covers the small helpers in StringUtil, Util and ReflectUtil, plus MyQueue. It checks number and
 * size formatting, URL parameters and MD5. It also checks key injection through a proxied input
 * service, reflection over private and inherited methods, and queue order.
 */
package com.zenvotra.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.input.IInputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.zenvotra.base.datacollect.MyQueue;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void downloadNumberCutOffs() {
		// The cut-offs: below 10000 the text is unchanged, 10000 becomes 1万, 99999999 is still
		// 9999万, and 100000000 becomes 1亿.
		assertEquals("9999", StringUtil.getDownloadNumber("9999"));
		assertEquals("1万", StringUtil.getDownloadNumber("10000"));
		assertEquals("9999万", StringUtil.getDownloadNumber("99999999"));
		assertEquals("1亿", StringUtil.getDownloadNumber("100000000"));
	}

	@Test
	public void formatSizeUnits() {
		// Zero alone has no decimal. Otherwise the value is divided down to one decimal: 1536/1024
		// gives 1.5KB, and 1395864371/1073741824 ≈ 1.30 gives 1.3GB.
		assertEquals("0B", StringUtil.getFormatSize(0));
		assertEquals("500.0B", StringUtil.getFormatSize(500));
		assertEquals("1.5KB", StringUtil.getFormatSize(1536));
		assertEquals("2.0MB", StringUtil.getFormatSize(2 * 1048576));
		assertEquals("1.3GB", StringUtil.getFormatSize(1395864371L));
	}

	@Test
	public void urlParamsAreEncodedAndJoined() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// An empty or null map gives "". Keys and values are URL-encoded (space to +, & to %26)
		// and joined with & in map order.
		assertEquals("", StringUtil.mapToUrlParams(map));
		assertEquals("", StringUtil.mapToUrlParams(null));
		map.put("a b", "1&2");
		map.put("c", "3");
		assertEquals("a+b=1%262&c=3", StringUtil.mapToUrlParams(map));
	}

	@Test
	public void md5Digests() {
		// The digest is lowercase hex, shown for the empty string and for "abc".
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Util.getMD5(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.getMD5("abc"));
	}

	@Test
	public void keyEventReachesTheFocusedView() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		EditText text = new EditText(activity);
		activity.setContentView(text);
		text.requestFocus();
		// the phone's input service hands injected events to the focused window
		Handler main = new Handler(Looper.getMainLooper());
		// The proxy input service posts every injectInputEvent call to the main looper as a
		// ShadowUiAutomation injection, and returns default values from all other methods.
		IInputManager input = (IInputManager) Proxy.newProxyInstance(
				IInputManager.class.getClassLoader(), new Class<?>[] {IInputManager.class},
				(proxy, method, args) -> method.getName().startsWith("injectInputEvent")
						? main.post(() -> ShadowUiAutomation.injectInputEvent((InputEvent) args[0]))
						: ReflectionHelpers.defaultValueForType(method.getReturnType().getName()));
		// The test session installs the proxy only for this block and removes it on close.
		try (InputManagerGlobal.TestSession session = InputManagerGlobal.createTestSession(input)) {
			Util.sendKeyEvent(KeyEvent.KEYCODE_A);
			// The event arrives through a post on the main looper, so the loop advances the looper
			// up to 100 times, 50 ms each, until the text appears.
			for (int i = 0; i < 100 && text.getText().length() == 0; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
		}
		assertEquals("a", text.getText().toString());
	}

	/**
	 * Base has a private method and Child declares none, so finding it needs a search of the
	 * superclasses.
	 */
	static class Base {
		private String secret() {
			return "base";
		}

		public String open() {
			return "open";
		}
	}

	static class Child extends Base {
	}

	@Test
	public void reflectionFindsPrivateInheritedAndMissingMethods() throws Exception {
		// getMethod finds a private inherited method, and treats null parameter types like none.
		// It returns null for a missing name.
		assertEquals("secret", ReflectUtil.getMethod(Child.class, "secret", new Class<?>[0]).getName());
		assertEquals("open", ReflectUtil.getMethod(Child.class, "open", null).getName());
		assertNull(ReflectUtil.getMethod(Child.class, "missing", new Class<?>[0]));
		// invoke can call the private superclass method; a missing name or a null target ends in
		// RuntimeException.
		assertEquals("base", ReflectUtil.invoke(new Child(), "secret"));
		try {
			ReflectUtil.invoke(new Child(), "missing");
			fail();
		} catch (RuntimeException expected) {
		}
		try {
			ReflectUtil.invoke(null, "open");
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void queueKeepsOrderAndSkipsNulls() {
		MyQueue<String> queue = new MyQueue<String>();
		// pushItems skips the null, so three items remain.
		queue.pushItems(new ArrayList<String>(Arrays.asList("a", null, "b", "c")));
		assertEquals(3, queue.size());
		// pullItems takes up to the count asked for, in order, and returns an empty list once the
		// queue is drained.
		assertEquals(Arrays.asList("a", "b"), queue.pullItems(2));
		assertEquals(Arrays.asList("c"), queue.pullItems(5));
		assertTrue(queue.pullItems(1).isEmpty());
	}
}
