/*
 * Tests the helpers directly rather than through the activity, except the pay test, which uses
 * start(). Anonymous PlatformSDKHelper subclasses, with an empty destroy and a login that answers
 * the name and handler, reveal which platform PlatformsHelper chose. AccountInfo and OrderInfo are
 * fed JSON literals with nested, stringified, null, missing and malformed fields.
 */
package com.zenmemex.myjq.utils;

import static com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest.invokePlatformPayMethod;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.Build;

import com.zenmemex.myjq.aligames.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules that the jobs rest on: the platforms' fallbacks and choice, Lua events and callbacks,
 * the parsing of accounts and orders, and the pay guard.
 */
public class RulesTest extends AppTestBase {
	/**
	 * ORDER holds both the lowercase game fields and the uppercase signed fields; JobsTest reuses
	 * it for its pay test.
	 */
	static final String ORDER = "{\"orderid\": \"A1\", \"realm_id\": \"3\", \"sig_uid\": \"u9\", \"sku_name\": \"gold\","
			+ " \"desc\": \"60 gold\", \"name\": \"Gold\", \"item_id\": \"7\", \"pay_money\": \"6\", \"stone\": \"60\","
			+ " \"CALLBACK_INFO\": \"A1|3|u9|gold\", \"NOTIFY_URL\": \"http://127.0.0.1/notify\", \"AMOUNT\": \"6.00\","
			+ " \"CP_ORDER_ID\": \"A1\", \"ACCOUNT_ID\": \"u9\", \"SIGN\": \"abc\"}";

	private final Context context = RuntimeEnvironment.getApplication();

	private PlatformSDKHelper platform(String name) {
		PlatformSDKHelper platform = new PlatformSDKHelper(context, null, null) {
			@Override
			public void destroy() {
			}

			@Override
			public String login(int luaFunc) {
				// For example, "second 5" means the platform named second got the login with Lua
				// handler 5.
				return mName + " " + luaFunc;
			}
		};
		platform.mName = name;
		return platform;
	}

	@Test
	public void platformsFallBackWithoutPlatform() {
		// With no platform added, the calls fall back as asserted below: failure results, no exit,
		// inited true, and a toast from launchAppMarket.
		PlatformsHelper platforms = new PlatformsHelper(context, null);
		assertEquals("[]", platforms.getPlatformList());
		assertEquals("{\"showHealthWords\": true, \"SDK_INT\": " + Build.VERSION.SDK_INT + "}", platforms.getAppConfig());
		assertEquals(context.getString(R.string.platform), platforms.getPlatformName());
		assertEquals(PlatformSDKHelper.RESULT_FAILURE, platforms.setAccountInfo("{}"));
		assertEquals(PlatformSDKHelper.RESULT_FAILURE, platforms.login("{\"sdk\": \"aligames\", \"handler\": 5}"));
		assertEquals(PlatformSDKHelper.RESULT_FAILURE, platforms.logout("{}"));
		assertFalse(platforms.doExit());
		assertTrue(platforms.isInited());
		assertEquals("{}", platforms.registerEventByLuaFunction("{\"event\": \"e\", \"handler\": 5}"));
		assertEquals("{\"result\": \"platform null\"}", platforms.launchAppMarket("{}"));
		assertEquals(context.getString(R.string.platform_five_stars_null_platform), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginChoosesPlatformBySdk() {
		PlatformsHelper platforms = new PlatformsHelper(context, null);
		PlatformSDKHelper first = platform("first");
		PlatformSDKHelper second = platform("second");
		// The first platform is added with the true flag and the second without it; a login naming
		// the second still switches to it.
		platforms.addPlatform(first, true);
		platforms.addPlatform(second);
		assertEquals("[\"first\",\"second\"]", platforms.getPlatformList());
		assertEquals("second 5", platforms.login("{\"sdk\": \"second\", \"handler\": 5}"));
		assertSame(second, platforms.getCurrentPlatform());
		// an unknown sdk keeps the current platform
		assertEquals("second 6", platforms.login("{\"sdk\": \"none\", \"handler\": 6}"));
		// without a handler the login fails before the platform is chosen
		assertEquals(PlatformSDKHelper.RESULT_FAILURE, platforms.login("{\"sdk\": \"first\"}"));
		// The failed login leaves the current platform unchanged.
		assertSame(second, platforms.getCurrentPlatform());
	}

	@Test
	public void luaEventsKeepPositiveHandlersOnly() {
		PlatformSDKHelper platform = platform("p");
		// Handlers 0 and -3 and an entry without an event name are not kept, and the second pay
		// registration replaces the first, leaving one entry that maps pay to 8.
		platform.registerEventByLuaFunction("{\"event\": \"zero\", \"handler\": 0}");
		platform.registerEventByLuaFunction("{\"event\": \"negative\", \"handler\": -3}");
		platform.registerEventByLuaFunction("{\"handler\": 4}");
		platform.registerEventByLuaFunction("{\"event\": \"pay\", \"handler\": 4}");
		platform.registerEventByLuaFunction("{\"event\": \"pay\", \"handler\": 8}");
		assertEquals(1, platform.events.size());
		assertEquals(8, platform.getFuncByEventName("pay"));
		assertEquals(0, platform.getFuncByEventName("zero"));

		// An event with no handler answers {} and prints nothing, while a registered one prints
		// the call to its function.
		assertEquals("{}", platform.callLuaFunctionReturnString("zero", null));
		assertEquals("", printed());
		platform.callLuaFunctionReturnString("pay", new JSONObject());
		assertEquals("lua function 8 <- {}\n", printed());
	}

	@Test
	public void luaCallbackGetsChannelAndCanDropBackslashes() throws Exception {
		PlatformSDKHelper platform = platform("p");
		platform.mUserId = "user";
		// mLuaLoginFunc is still unset here, so nothing is printed.
		platform.callLuaFunction(new JSONObject("{\"channel\": \"old\"}"));
		assertEquals("", printed());
		platform.mLuaLoginFunc = 9;
		// The channel is overwritten with aligames; by default the output keeps org.json's escaped
		// slash a\/b, while the true flag drops the backslash and gives a/b.
		platform.callLuaFunction(new JSONObject("{\"channel\": \"old\", \"url\": \"a/b\"}"));
		platform.callLuaFunction(new JSONObject("{\"url\": \"a/b\"}"), true);
		assertEquals("lua function 9 <- user, , {\"channel\":\"aligames\",\"url\":\"a\\/b\"}\n"
				+ "lua function 9 <- user, , {\"url\":\"a/b\",\"channel\":\"aligames\"}\n", printed());
	}

	@Test
	public void accountInfoParsesGuildAsObjectStringNullOrMissing() {
		AccountInfo object = new AccountInfo("{\"guid\": \"g1\", \"char_name\": \"hero\", \"level\": 30, \"realm\": 2,"
				+ " \"realm_name\": \"S2\", \"stone\": 60, \"vip\": 3, \"power\": 900, \"sig_uid\": \"u9\", \"username\": \"n\","
				+ " \"guild\": {\"id\": 5, \"guild_name\": \"Wolves\", \"title\": 2, \"titleName\": \"Elder\"}}");
		assertEquals("g1", object.getGuid());
		assertEquals("hero", object.getRoleName());
		assertEquals(30, object.getLevel());
		assertEquals(2, object.getRealmId());
		assertEquals("S2", object.getRealmName());
		assertEquals(60, object.getStone());
		assertEquals(3, object.getVipLevel());
		assertEquals(900, object.getPower());
		assertEquals("u9", object.getSigUid());
		assertEquals("n", object.getUserName());
		assertEquals(5, object.getGuildId());
		assertEquals("Wolves", object.getGuildName());
		assertEquals(2, object.getGuildTitleId());
		assertEquals("Elder", object.getGuildTitleName());

		// guild may also be a JSON string holding an object, which is read the same way.
		AccountInfo string = new AccountInfo("{\"guild\": \"{\\\"id\\\": 6, \\\"guild_name\\\": \\\"Owls\\\"}\", \"power\": 1}");
		assertEquals(6, string.getGuildId());
		assertEquals("Owls", string.getGuildName());
		assertEquals(1, string.getPower());

		// A null or missing guild gives an empty name, id 0 and a null title name, while power
		// still parses.
		for (String noGuild : new String[] {"{\"guild\": null, \"power\": 1}", "{\"power\": 1}"}) {
			AccountInfo account = new AccountInfo(noGuild);
			assertEquals("", account.getGuildName());
			assertEquals(0, account.getGuildId());
			assertNull(account.getGuildTitleName());
			assertEquals(1, account.getPower());
		}

		// An unparsable guild string keeps level 4 but leaves power at 0, and input that is not
		// JSON leaves every field at its default.
		AccountInfo badGuild = new AccountInfo("{\"guild\": \"x\", \"power\": 1, \"level\": 4}");
		assertEquals(4, badGuild.getLevel());
		assertEquals(0, badGuild.getPower());
		AccountInfo malformed = new AccountInfo("not json");
		assertNull(malformed.getGuid());
		assertEquals(0, malformed.getLevel());
	}

	@Test
	public void orderInfoKeepsFieldsUntilFirstMissingKey() throws Exception {
		OrderInfo order = new OrderInfo(new JSONObject(ORDER));
		assertEquals("A1|3|u9|gold", order.getExtraInfo());
		assertEquals("60 gold", order.getDesc());
		assertEquals("Gold", order.getName());
		assertEquals("7", order.getItemId());
		assertEquals("6", order.getPayMoney());
		assertEquals("60", order.getStone());

		// realm_id is missing, so every part from there on is null even though sig_uid is present,
		// giving A2|null|null|null.
		OrderInfo partial = new OrderInfo(new JSONObject("{\"orderid\": \"A2\", \"sig_uid\": \"u9\"}"));
		assertEquals("A2|null|null|null", partial.getExtraInfo());
	}

	@Test
	public void payDropsSecondPayWhileOneRunsAndEndsOnMissingKey() throws Exception {
		PlatformSDKHelper helper = start();
		idle();
		invokePlatformPayMethod(ORDER);
		// While mIsPaying is set, a second pay answers with the order id but does not reach the
		// SDK, as the single sdkParams line shows.
		assertTrue(helper.mIsPaying);
		assertEquals("{\"errono\":0,\"orderId\":\"A1\"}", invokePlatformPayMethod(ORDER));
		assertEquals(1, printed().split("sdkParams:").length - 1);
		idle();
		// the SDK answered unpaid: the user left the pay screen
		assertFalse(helper.mIsPaying);

		JSONObject unsigned = new JSONObject(ORDER);
		// Without SIGN the pay ends before reaching the SDK: no new sdkParams line, and mIsPaying
		// stays false.
		unsigned.remove("SIGN");
		invokePlatformPayMethod(unsigned.toString());
		assertFalse(helper.mIsPaying);
		assertEquals(1, printed().split("sdkParams:").length - 1);
		// An order that has SIGN but none of the other keys answers {}.
		assertEquals("{}", invokePlatformPayMethod("{\"SIGN\": \"abc\"}"));
	}
}
