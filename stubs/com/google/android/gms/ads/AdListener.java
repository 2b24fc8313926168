// Stand-in for the AdMob SDK's AdListener, not the real ad service: it only lets PermissionAdapter run.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
