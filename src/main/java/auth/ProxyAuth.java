/*
 * Builds the Auth.PROXY_API Api once, at class initialization, from a ClientBuilder constructed
 * with 7 and a fresh client key.
 */
package auth;

import clients.ClientBuilder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzbt;

public abstract class ProxyAuth {
    public static final Api proxyApi;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        ClientBuilder builder = new ClientBuilder(7);
        proxyApi = new Api("Auth.PROXY_API", builder, clientKey);
        new zzbt();
    }
}
