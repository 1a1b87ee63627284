package function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each function name the AIR side calls to one instance, kept for the context's life so each
 * keeps its own first-call state.
 */
public class ExtensionContext extends FREContext {
	private final Map<String, FREFunction> mFunctions = new HashMap<String, FREFunction>();

	public ExtensionContext() {
		mFunctions.put("Share", new Share());
		mFunctions.put("MaioInterstitial", new MaioInterstitial());
		mFunctions.put("MediationBanner", new MediationBanner());
		mFunctions.put("MediationInterstitial", new MediationInterstitial());
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		return mFunctions;
	}

	@Override
	public void dispose() {
	}
}
