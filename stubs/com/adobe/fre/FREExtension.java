// Stand-in for the AIR runtime's FREExtension, which no registry serves: the class the runtime creates first.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
