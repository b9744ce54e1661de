// Stand-in for Google Play's licensing library, which no registry here serves: the obfuscator
// the project hands to its policy. The stand-in policy keeps no licence response, so there is nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
