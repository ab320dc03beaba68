package app.di.provider;

public final class ModuleHolder implements v9.a_2, v9.e_2, x9.a_2 {

    public final ModuleHolder self;
    public final AppComponent appComponent;
    public final y9.d_2 flagsProvider;

    public ModuleHolder(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // The factory is built once per holder and passed through y9.a_2.a before it is stored.
        this.flagsProvider = y9.a_2.a(new FlagsFactory());
    }
}
