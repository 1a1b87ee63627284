package function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs each function through the context's function map, as the AIR runtime calls it. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {
	HttpServer server;
	String base;

	@Before
	public void serve() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/image.png") ? png.toByteArray()
					: path.startsWith("/reach") ? path.substring(6).getBytes(StandardCharsets.UTF_8) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	static FREObject s(String value) {
		return FREObject.newObject(value);
	}

	static FREObject i(int value) {
		return FREObject.newObject(value);
	}

	@Test
	public void contextMapsEachFunctionOnce() {
		Map<String, FREFunction> functions = new Host(true).context.getFunctions();
		assertEquals(4, functions.size());
		assertTrue(functions.get("Share") instanceof Share);
		assertTrue(functions.get("MaioInterstitial") instanceof MaioInterstitial);
		assertTrue(functions.get("MediationBanner") instanceof MediationBanner);
		assertTrue(functions.get("MediationInterstitial") instanceof MediationInterstitial);
	}

	@Test
	public void shareDownloadsSavesAndStartsTwitter() throws Exception {
		Host host = new Host(true);
		host.call("Share", s("Hi "), s("https://example.com/x"), s(base + "/image.png"));
		assertTrue(host.waitFor("Share START_INTENT"));

		File saved = new File(Environment.getExternalStorageDirectory(), "capture/image.jpg");
		assertTrue(host.context.statusEvents.contains("Share FILE_SAVED" + saved));
		assertTrue(saved.exists());
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals(Share.TWITTER, intent.getPackage());
		assertEquals(Uri.fromFile(saved), intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Hi https://example.com/x", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareFailures() throws Exception {
		Host missing = new Host(false);
		missing.call("Share", s("Hi "), s("u"), s(base + "/image.png"));
		assertTrue(missing.context.statusEvents.contains("Share TWITTER_NOT_INSTALLED"));
		assertEquals("アプリがインストールされていません。", ShadowToast.getTextOfLatestToast());

		Host host = new Host(true);
		host.call("Share", s("Hi "), s("u"), s(base + "/none.png"));
		assertTrue(host.waitFor("Share FAIL_BITMAP"));
		assertNull(shadowOf(host.activity).getNextStartedActivity());

		Host unmounted = new Host(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		unmounted.call("Share", s("Hi "), s("u"), s(base + "/image.png"));
		assertTrue(unmounted.waitFor("Share START_INTENT"));
		assertTrue(unmounted.context.statusEvents.contains("Share STRAGE_NOT_AVAILABLE"));
		Intent intent = shadowOf(unmounted.activity).getNextStartedActivity();
		assertEquals("text/plain", intent.getType());
		assertEquals("Hi u", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void maioInitialisesThenShowsWhenReached() throws Exception {
		Host host = new Host(true);
		host.call("MaioInterstitial", s("media-1"));
		host.idle();
		assertTrue(host.context.statusEvents.contains("maio initialized"));
		assertTrue(host.context.statusEvents.contains("maio onChangedCanShow"));

		((MaioInterstitial) host.context.getFunctions().get("MaioInterstitial")).URL_REACH = base + "/reach1";
		host.call("MaioInterstitial");
		assertTrue(host.waitFor("maio close"));
		String events = String.join("|", host.context.statusEvents);
		assertTrue(events, events.contains("maio getReachSuccess:1|maio show|maio willstart|maio onStartedAd|maio onFinishedAd|maio close"));
	}

	@Test
	public void maioReportsNoConnectionForAnyOtherBody() throws Exception {
		Host host = new Host(true);
		host.call("MaioInterstitial", s("media-1"));
		((MaioInterstitial) host.context.getFunctions().get("MaioInterstitial")).URL_REACH = base + "/reach0";
		host.call("MaioInterstitial");
		assertTrue(host.waitFor("maio noconnection"));
		assertFalse(host.context.statusEvents.contains("maio show"));
	}

	@Test
	public void bannerShowsAndHides() throws Exception {
		Host host = new Host(true);
		MediationBanner banner = (MediationBanner) host.context.getFunctions().get("MediationBanner");
		host.call("MediationBanner", s("unit-1"));
		host.idle();
		assertTrue(host.context.statusEvents.contains("banner onAdLoaded"));
		assertEquals(View.GONE, banner.mAdParent.getVisibility());

		host.call("MediationBanner", i(1));
		assertTrue(host.context.statusEvents.contains("banner VISIBLE"));
		assertEquals(View.VISIBLE, banner.mAdParent.getVisibility());

		int events = host.context.statusEvents.size();
		host.call("MediationBanner", i(2));
		assertEquals(View.VISIBLE, banner.mAdParent.getVisibility());
		assertEquals("banner CALL", host.context.statusEvents.get(events));
		assertEquals(events + 1, host.context.statusEvents.size());

		host.call("MediationBanner", i(0));
		assertTrue(host.context.statusEvents.contains("banner HIDDEN"));
		assertEquals(View.GONE, banner.mAdParent.getVisibility());
	}

	@Test
	public void interstitialShowsClosesAndReloads() throws Exception {
		Host host = new Host(true);
		host.call("MediationInterstitial", s("unit-1"));
		host.call("MediationInterstitial");
		assertTrue(host.context.statusEvents.contains("interstitial cantshow"));
		host.idle();

		host.call("MediationInterstitial");
		host.idle();
		String events = String.join("|", host.context.statusEvents);
		assertTrue(events, events.endsWith("interstitial show|interstitial onAdOpened|interstitial close|interstitial onAdLoaded:"));
		assertSame(host.context, FREData.getInstance().mFREContext);
	}
}
