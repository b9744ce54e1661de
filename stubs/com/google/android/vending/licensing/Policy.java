// Stand-in for Google Play's licensing library, which no registry here serves: the policy a licence check follows.
package com.google.android.vending.licensing;

public interface Policy {

	/** The reason given when the licence server says the app is not licensed. */
	int NOT_LICENSED = 1;
}
