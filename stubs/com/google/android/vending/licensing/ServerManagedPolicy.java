// Stand-in for Google Play's licensing library, which no registry here serves: the policy that follows the
// licence server's answer. No licence server can be reached here, so there is no answer to keep.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
