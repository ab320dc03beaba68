/*
 * Declares one composition local, built once at class load from a ProviderFactory of kind 2.
 */
package app.ui.layout;

import app.login.ProviderFactory;

import runtime.ProvidableLocal;

public abstract class ProvidedLocals {
    public static final ProvidableLocal LocalProvided;

    static {
        ProviderFactory factory = new ProviderFactory(2);
        LocalProvided = new ProvidableLocal(factory);
    }
}
