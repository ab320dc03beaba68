package auth;

import clients.ClientBuilder;

import com.google.android.gms.common.api.Api;

/**
 * Holds the sign-in Api, built once during class initialization.
 */
public abstract class GoogleSignIn {
    public static final Api googleSignInApi;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        ClientBuilder builder = new ClientBuilder(6);
        // Reading the proxy API makes sure ProxyAuth is initialized first.
        Api proxyApi = ProxyAuth.proxyApi;
        googleSignInApi = new Api("Auth.GOOGLE_SIGN_IN_API", builder, clientKey);
    }
}
