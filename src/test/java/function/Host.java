package function;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Does the AIR runtime's part under Robolectric: a phone with mounted storage, an Activity, and the
 * extension's context attached to it, whose functions are called by name.
 */
class Host {
	final Activity activity;
	final FREContext context;

	Host(boolean twitterInstalled) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		if (twitterInstalled) {
			PackageInfo twitter = new PackageInfo();
			twitter.packageName = Share.TWITTER;
			shadowOf(activity.getPackageManager()).installPackage(twitter);
		}
		FREExtension extension = new Extension();
		extension.initialize();
		context = extension.createContext(null);
		context.setActivity(activity);
	}

	void call(String function, FREObject... args) {
		context.getFunctions().get(function).call(context, args);
	}

	/** Runs what is posted to the main looper by now. */
	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until an event starting with the given text has come, for 5 s at most. */
	boolean waitFor(String event) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			if (context.statusEvents.stream().anyMatch(e -> e.startsWith(event))) return true;
		}
		return false;
	}

	/** Runs the main looper until no event has come for half a second, for 10 s at most. */
	void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		long quietSince = System.currentTimeMillis();
		for (int seen = -1; System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500; Thread.sleep(20)) {
			idle();
			if (context.statusEvents.size() != seen) {
				seen = context.statusEvents.size();
				quietSince = System.currentTimeMillis();
			}
		}
	}
}
