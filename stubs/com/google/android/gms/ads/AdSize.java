// Stand-in for Google Mobile Ads' AdSize (no registry here serves the SDK): only what GameActivity uses.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
