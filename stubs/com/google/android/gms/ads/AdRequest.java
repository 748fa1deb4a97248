// Stand-in for the ads SDK's AdRequest, which no registry here serves: it carries no data, since no
// request reaches an ad server.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * Drops the device id, which the SDK's builder records.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
