/*
 * Declares one composition local, built once at class load from a ProviderFactory of kind 3.
 */
package app.ui.layout;

import app.login.ProviderFactory;

import runtime.ProvidableLocal;

public abstract class FallbackLocals {
    public static final ProvidableLocal LocalFallback;

    static {
        ProviderFactory factory = new ProviderFactory(3);
        LocalFallback = new ProvidableLocal(factory);
    }
}
