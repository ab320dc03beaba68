package app.di.provider;

/**
 * The seven handles start as null and stay mutable. Nothing in this class assigns them.
 */
public final class StateHolder implements u9.f_2, x9.a_2 {

    public ProviderHandle first;

    public ProviderHandle second;

    public ProviderHandle third;

    public ProviderHandle fourth;

    public ProviderHandle fifth;

    public ProviderHandle sixth;

    public ProviderHandle seventh;
}
