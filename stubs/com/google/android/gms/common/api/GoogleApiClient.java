// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (not
// served): only the type is used; no client is ever connected.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
