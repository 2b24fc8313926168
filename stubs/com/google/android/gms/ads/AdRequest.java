// Stand-in for the AdMob SDK's AdRequest, not the real ad service: it only lets PermissionAdapter run.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
