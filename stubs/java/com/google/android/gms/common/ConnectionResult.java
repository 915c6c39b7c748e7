// Stand-in for Play services' ConnectionResult. The stand-in GoogleApiClient always connects, so
// OnConnectionFailedListener.onConnectionFailed is never called and this class carries nothing.
package com.google.android.gms.common;

public class ConnectionResult {
}
