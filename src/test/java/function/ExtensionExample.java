package function;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The extension started as the AIR runtime starts it, on a phone with mounted storage and Twitter
 * installed. -Dcalls="Name|arg|arg;Name" names the calls in order; whole numbers go as ints, the rest
 * as strings. Each status event and each started intent is printed. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionExample {
	@Test
	public void run() throws Exception {
		Host host = new Host(true);
		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.isEmpty()) continue;
			String[] parts = call.split("\\|");
			FREObject[] args = new FREObject[parts.length - 1];
			for (int n = 1; n < parts.length; n++) {
				args[n - 1] = parts[n].matches("-?\\d+") ? FREObject.newObject(Integer.parseInt(parts[n]))
						: FREObject.newObject(parts[n]);
			}
			host.call(parts[0], args);
			host.settle();
			for (Intent intent; (intent = shadowOf(host.activity).getNextStartedActivity()) != null;) {
				System.out.println("intent " + intent + " " + intent.getExtras());
			}
		}
	}
}
