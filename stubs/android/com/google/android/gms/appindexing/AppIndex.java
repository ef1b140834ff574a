/*
 * Plain stand-in for Google Play services' app indexing (com.google.android.gms.appindexing),
 * not available here: only the API handle that GoogleApiClient.Builder.addApi takes.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api API = new Api();

    private AppIndex() {
    }
}
