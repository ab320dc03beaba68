// Stand-in for Google Play services base (com.google.android.gms:play-services-base/basement), which
// Maven Central does not serve: only the members the app calls.
package com.google.android.gms.common.api;

/**
 * Names a Play services API (such as Auth.GOOGLE_SIGN_IN_API) with its client builder and key.
 * The stand-in only carries them; it connects to nothing.
 */
public final class Api<O extends Api.ApiOptions> {
    private final String name;
    private final AbstractClientBuilder<?, O> clientBuilder;
    private final ClientKey<?> clientKey;

    public <C> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public String getName() {
        return name;
    }

    /** Options an API is created with. */
    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }

        interface NotRequiredOptions extends ApiOptions {
        }

        interface Optional extends HasOptions, NotRequiredOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }

    /** Builds an API's client; the stand-in never calls it. */
    public abstract static class AbstractClientBuilder<C, O> {
    }

    public static final class ClientKey<C> {
    }
}
