package app.di.provider;

/**
 * Holds the module and one provider per id, all fixed at construction.
 */
public final class AppComponent implements LoadContinuation, v9.c_2, v9.g_2, x9.a_2 {

    /**
     * Always refers to this instance.
     */
    public final AppComponent self;

    public final e8.g_2 module;
    public final y9.d_2 provider1;
    public final y9.d_2 provider4;
    public final y9.d_2 provider5;
    public final y9.d_2 provider3;
    public final y9.d_2 provider2;
    public final y9.d_2 provider6;
    public final y9.d_2 provider8;
    public final y9.d_2 provider7;
    public final y9.d_2 provider0;
    public final y9.d_2 provider11;
    public final y9.d_2 provider10;
    public final y9.d_2 provider12;
    public final y9.d_2 provider13;
    public final y9.d_2 provider14;
    public final y9.d_2 provider16;
    public final y9.d_2 provider15;
    public final y9.d_2 provider9;
    public final y9.d_2 provider18;
    public final y9.d_2 provider17;
    public final y9.d_2 provider22;
    public final y9.d_2 provider21;
    public final y9.d_2 provider25;
    public final y9.d_2 provider24;
    public final y9.d_2 provider23;
    public final y9.d_2 provider20;
    public final y9.d_2 provider19;
    public final y9.d_2 provider28;
    public final y9.d_2 provider27;
    public final y9.d_2 provider26;
    public final y9.d_2 provider30;
    public final y9.d_2 provider29;
    public final y9.d_2 provider32;
    public final y9.d_2 provider31;
    public final y9.d_2 provider34;
    public final y9.d_2 provider33;

    // Each provider is created for the id it is named after.
    public AppComponent(e8.g_2 module) {
        this.self = this;
        // module is assigned before any provider is made, so it is already set when this is handed
        // to a5.d_2.q.
        this.module = module;
        // Providers are created in the order written, not in id order. Each call receives this
        // before the constructor ends, so any field assigned further down is still null when an
        // earlier call runs.
        this.provider1 = a5.d_2.q(this, 1);
        this.provider4 = a5.d_2.q(this, 4);
        this.provider5 = a5.d_2.q(this, 5);
        this.provider3 = a5.d_2.q(this, 3);
        this.provider2 = a5.d_2.q(this, 2);
        this.provider6 = a5.d_2.q(this, 6);
        this.provider8 = a5.d_2.q(this, 8);
        this.provider7 = a5.d_2.q(this, 7);
        this.provider0 = a5.d_2.q(this, 0);
        this.provider11 = a5.d_2.q(this, 11);
        this.provider10 = a5.d_2.q(this, 10);
        this.provider12 = a5.d_2.q(this, 12);
        this.provider13 = a5.d_2.q(this, 13);
        this.provider14 = a5.d_2.q(this, 14);
        this.provider16 = a5.d_2.q(this, 16);
        this.provider15 = a5.d_2.q(this, 15);
        this.provider9 = a5.d_2.q(this, 9);
        this.provider18 = a5.d_2.q(this, 18);
        this.provider17 = a5.d_2.q(this, 17);
        this.provider22 = a5.d_2.q(this, 22);
        this.provider21 = a5.d_2.q(this, 21);
        this.provider25 = a5.d_2.q(this, 25);
        this.provider24 = a5.d_2.q(this, 24);
        this.provider23 = a5.d_2.q(this, 23);
        this.provider20 = a5.d_2.q(this, 20);
        this.provider19 = a5.d_2.q(this, 19);
        this.provider28 = a5.d_2.q(this, 28);
        this.provider27 = a5.d_2.q(this, 27);
        this.provider26 = a5.d_2.q(this, 26);
        this.provider30 = a5.d_2.q(this, 30);
        this.provider29 = a5.d_2.q(this, 29);
        this.provider32 = a5.d_2.q(this, 32);
        this.provider31 = a5.d_2.q(this, 31);
        this.provider34 = a5.d_2.q(this, 34);
        this.provider33 = a5.d_2.q(this, 33);
    }
}
