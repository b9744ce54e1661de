// Stand-in for Google Play's licensing library, which no registry here serves: what a licence check answers to.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
