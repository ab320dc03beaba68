package app.di.provider;

public final class FlagsFactory implements y9.d_2 {
    @Override
    public final Object get() {
        return new u9.i();
    }
}
