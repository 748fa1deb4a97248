// Stand-in for the ads SDK's AdListener, which no registry here serves: no ad is ever shown, so
// nothing calls it back.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
