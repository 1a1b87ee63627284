// Stand-in for the AIR runtime's FREFunction, which no registry serves: a function the runtime calls by name.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
