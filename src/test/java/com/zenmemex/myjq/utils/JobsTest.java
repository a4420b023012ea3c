/*
 * Each test starts the activity through AppTestBase, drives the bridge's static Lua entry points,
 * and runs the main looper so that posted SDK work happens. It then checks return values, toasts,
 * dialogs, started intents and the printed output. Local HttpServer instances serve the update
 * download and the push API, so the network paths run without outside hosts.
 */
package com.zenmemex.myjq.utils;

import static com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.zenmemex.myjq.aligames.AppActivity;
import com.zenmemex.myjq.aligames.R;
import com.zenrofen.push.common.PushApi;
import com.zenrofen.push.util.PushSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * One test a job, each through the start and the bridge's static methods as Lua calls them.
 */
public class JobsTest extends AppTestBase {
	/**
	 * Handler 12 is the Lua function id, which shows up as "lua function 12 <- " in the printed
	 * output.
	 */
	static final String LOGIN = "{\"sdk\": \"aligames\", \"handler\": 12}";

	@Test
	public void answersConfigPlatformListNameShareAndServerUrl() {
		start();
		// The config string embeds the SDK level the runner uses, so this expectation depends on
		// the configured API level.
		assertEquals("{\"showHealthWords\": true, \"SDK_INT\": 35}", getAppConfig(""));
		assertEquals("{\"auto\": \"aligames\"}", getLoginSdkList(""));
		assertEquals("aligames", getClientPlatform(""));
		assertEquals("{}", invokePlatformShare(""));
		// The address comes from the first entry of the serverUrl resource array via AppUtils, and
		// that entry is expected to be the local address.
		assertEquals(activity.getResources().getStringArray(R.array.serverUrl)[0], getRemoteServerUrl(""));
		assertEquals("http://127.0.0.1:8080/", getRemoteServerUrl(""));
	}

	@Test
	public void registersLuaEventHandler() {
		PlatformSDKHelper helper = start();
		assertEquals("{}", registerEventByLuaFunction("{\"event\": \"onPush\", \"handler\": 11}"));
		assertEquals(11, helper.getFuncByEventName("onPush"));
	}

	@Test
	public void loginHandsTokenSdkAndChannelToLua() throws Exception {
		start();
		// Idling before login lets the SDK's init, which waits on the main looper, complete.
		idle();
		assertEquals(PlatformSDKHelper.RESULT_SUCCESS, invokePlatformLogin(LOGIN));
		idle();
		// The callback line reads "<token>, ..., {json}": the text before the first comma must
		// equal the access_token inside the JSON.
		String line = printed().split("lua function 12 <- ")[1].split("\n")[0];
		JSONObject info = new JSONObject(line.substring(line.indexOf('{')));
		assertEquals(line.substring(0, line.indexOf(',')), info.getString("access_token"));
		assertEquals("aligames", info.getString("sdk"));
		assertEquals("aligames", info.getString("channel"));
	}

	@Test
	public void logoutOpensLoginAgain() {
		start();
		idle();
		invokePlatformLogin(LOGIN);
		idle();
		assertEquals(PlatformSDKHelper.RESULT_SUCCESS, invokePlatformLogout(""));
		idle();
		// Two access_token entries: one from the first login and one from the login that logout
		// opens again.
		assertEquals(2, printed().split("\"access_token\"").length - 1);
	}

	@Test
	public void autoUpdateResumesDownloadThenRefusesUnsignedFile() throws Exception {
		start();
		// An empty URL answers {} and shows no progress dialog.
		assertEquals("{}", invokeAutoUpdate("{\"url\": \"\"}"));
		idle();
		assertNull(ShadowDialog.getLatestDialog());

		final byte[] apk = new byte[3000];
		Arrays.fill(apk, (byte) 7);
		final List<String> ranges = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update.apk", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			ranges.add(range);
			// A "bytes=1000-" header loses its non-digits and gives 1000, so the reply is 206 with
			// the last 2000 bytes; with no Range header all 3000 bytes go out with 200.
			int from = (range == null) ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			exchange.sendResponseHeaders(from == 0 ? 200 : 206, apk.length - from);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(apk, from, apk.length - from);
			}
		});
		// The stall handler promises 3000 bytes, sends 1000 and then waits on this latch, so the
		// download stops receiving data partway.
		final CountDownLatch stalled = new CountDownLatch(1);
		server.createContext("/stall.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk, 0, 1000);
			exchange.getResponseBody().flush();
			try {
				stalled.await(30, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.close();
		});
		server.start();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// The partial file's name pairs with code 7 in the request, and the expectation below
			// is that the download resumes after its 1000 bytes.
			File file = new File(Environment.getExternalStorageDirectory(), "aligames_update_7.apk");
			try (FileOutputStream partial = new FileOutputStream(file)) {
				partial.write(apk, 0, 1000);
			}
			invokeAutoUpdate("{\"url\": \"http://127.0.0.1:" + server.getAddress().getPort()
					+ "/update.apk\", \"code\": \"7\"}");
			idle();
			CommonProgressDialog dialog = (CommonProgressDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > 0));
			// Exactly one request was made, carrying "bytes=1000-", and the dialog counts only the
			// 2000 remaining bytes, not all 3000.
			assertEquals(Arrays.asList("bytes=1000-"), ranges);
			assertEquals(2000, dialog.getMax());
			assertEquals(2000, dialog.getProgress());
			// The downloaded bytes are all 7s rather than a signed package, so the file is
			// refused: a failure toast, the dialog closed and the file deleted.
			assertEquals(activity.getString(R.string.autoupdate_progress_fail), ShadowToast.getTextOfLatestToast());
			assertFalse(dialog.isShowing());
			assertFalse(file.exists());

			// a download that stalls halfway ends in the failure toast instead of a dialog left up
			invokeAutoUpdate("{\"url\": \"http://127.0.0.1:" + server.getAddress().getPort()
					+ "/stall.apk\", \"code\": \"8\"}");
			// A second toast marks the stalled download's failure; idleUntil waits up to ten
			// seconds for it.
			assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > 1));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// Releasing the latch lets the stall handler's thread finish before the server stops.
			stalled.countDown();
			server.stop(0);
		}
	}

	@Test
	public void payHandsOrderToSdkAndAnswersOrderId() throws Exception {
		start();
		idle();
		// The pay answer echoes order id A1 from RulesTest.ORDER, and the SDK parameters printed
		// for it carry cpOrderId=A1.
		JSONObject ret = new JSONObject(invokePlatformPayMethod(RulesTest.ORDER));
		assertEquals(0, ret.getInt("errono"));
		assertEquals("A1", ret.getString("orderId"));
		assertTrue(printed().contains("cpOrderId=A1"));
	}

	@Test
	public void checkSdkInitedFollowsTheSdksInit() {
		// Only create() runs, with no start or resume and no idling, so the SDK init is still
		// pending on the main looper until idle() runs it.
		controller = Robolectric.buildActivity(AppActivity.class).create();
		assertEquals("{\"inited\": false}", checkSdkInited(""));
		idle();
		assertEquals("{\"inited\": true}", checkSdkInited(""));
	}

	@Test
	public void setAccountInfoSendsRoleDataToSdk() {
		start();
		idle();
		setAccountInfo("{\"guid\": \"1001\", \"char_name\": \"hero\", \"level\": \"30\", \"registerTime\": \"1765500000\","
				+ " \"realm\": \"2\", \"realm_name\": \"S2\"}");
		String roleData = printed();
		for (String field : new String[] {"roleId=1001", "roleName=hero", "roleLevel=30", "roleCTime=1765500000",
				"zoneId=2", "zoneName=S2"}) {
			assertTrue(field, roleData.contains(field));
		}
		// With only guid and char_name the call answers "", and no role data for 1002 is printed.
		assertEquals("", setAccountInfo("{\"guid\": \"1002\", \"char_name\": \"mage\"}"));
		assertFalse(printed().contains("roleId=1002"));
	}

	@Test
	public void launchAppMarketOpensMarketOrToastsItIsMissing() {
		start();
		// With no market package installed, the call answers uninstalled and shows a toast.
		assertEquals("{\"result\": \"uninstalled\"}", launchAppMarket(""));
		idle();
		assertEquals(activity.getString(R.string.platform_five_stars_uninstall), ShadowToast.getTextOfLatestToast());

		String market = activity.getString(R.string.market);
		PackageInfo marketApp = new PackageInfo();
		marketApp.packageName = market;
		marketApp.applicationInfo = new ApplicationInfo();
		marketApp.applicationInfo.packageName = market;
		shadowOf(activity.getPackageManager()).installPackage(marketApp);
		assertEquals("{\"result\": \"success\"}", launchAppMarket(""));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.zenmemex.myjq.aligames", intent.getDataString());
		assertEquals(market, intent.getPackage());
	}

	@Test
	public void callbacksAnswerLuaFunctions() {
		// These run without start(): callbackLua answers "success" and then releases the function,
		// and callbackLuaHandler joins its three arguments with ", ".
		callbackLua("ignored", 13);
		callbackLuaHandler(14, "player", "token", "{}");
		assertEquals("lua function 13 <- success\nlua function 13 released\n"
				+ "lua function 14 <- player, token, {}\n", printed());
	}

	@Test
	public void withoutNetworkDialogOffersSettingsThenInitsOnReturn() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// The original network info is kept so it can be restored; with no active network, the
		// start shows the alert dialog and leaves the SDK uninited.
		shadowOf(cm).setActiveNetworkInfo(null);
		start();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("{\"inited\": false}", checkSdkInited(""));

		shadowOf(cm).setActiveNetworkInfo(network);
		// The positive button opens the system settings for a result, and delivering that result
		// with code 0 then brings the SDK to inited.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.settings.SETTINGS", settings.getAction());
		shadowOf(activity).receiveResult(settings, 0, null);
		idle();
		assertEquals("{\"inited\": true}", checkSdkInited(""));
	}

	@Test
	public void backKeyExitsThroughSdk() {
		start();
		idle();
		activity.onBackPressed();
		// onBackPressed alone does not finish the activity; the finish comes only after the looper
		// runs the SDK's exit.
		assertFalse(activity.isFinishing());
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void smsAuthReachesPushApiAndAnswersHandler() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The server listens on the port of the PUSH_API_URL meta-data, so requestSmsAuth reaches
		// it through that address.
		HttpServer server = pushserver.PushApiServer.start(URI.create(PushSettings.getMetaData(context, "PUSH_API_URL")).getPort());
		try {
			final List<Message> replies = new ArrayList<Message>();
			Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// The Looper recycles the message after handleMessage returns, so a copy is
					// kept.
					replies.add(Message.obtain(msg));
				}
			};
			PushApi.requestSmsAuth(context, "13800138000", 1765500000, handler);
			assertTrue(idleUntil(() -> replies.size() == 1));
			assertEquals(PushApi.SMS_AUTH_SUCCESS, replies.get(0).what);
			assertTrue(printed().contains("SMS to 13800138000: your auth code is "));
			// The server's printed SMS carries the app id, the distinct id kept in preferences and
			// the time passed in.
			assertTrue(printed().contains("(app myjq_aligames, device " + PushSettings.getDistinctId(context) + ", time 1765500000)"));

			// A number containing letters is refused by the server, which reaches the handler as
			// SMS_AUTH_FAILURE.
			PushApi.requestSmsAuth(context, "12ab", 1765500000, handler);
			assertTrue(idleUntil(() -> replies.size() == 2));
			assertEquals(PushApi.SMS_AUTH_FAILURE, replies.get(1).what);
		} finally {
			server.stop(0);
		}
	}
}
