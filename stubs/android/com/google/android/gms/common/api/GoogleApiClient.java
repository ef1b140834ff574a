/*
 * Plain stand-in for Google Play services' GoogleApiClient (com.google.android.gms), not
 * available here. It is only built, never connected, so it keeps nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * Ignores the API, unlike Play services, which registers it.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
