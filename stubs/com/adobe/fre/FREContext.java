// Stand-in for the AIR runtime's FREContext, which no registry serves. The host attaches its Activity;
// each status event is printed as "code level" and kept in statusEvents for the host to read.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	public final List<String> statusEvents = new ArrayList<>();
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		String event = code + " " + level;
		System.out.println(event);
		statusEvents.add(event);
	}
}
