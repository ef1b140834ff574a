/*
 * Plain stand-in for Google Play services (com.google.android.gms), not available here: an API
 * handle that GoogleApiClient.Builder.addApi accepts.
 */
package com.google.android.gms.common.api;

public final class Api {
}
