package function;

import com.adobe.fre.FREContext;

/**
 * Holds the latest FREContext that a function was called with, shared by the whole extension.
 */
public class FREData {
	private static final FREData instance = new FREData();

	FREContext mFREContext = null;

	public static FREData getInstance() {
		return instance;
	}

	public void setFREContext(FREContext context) {
		mFREContext = context;
	}
}
