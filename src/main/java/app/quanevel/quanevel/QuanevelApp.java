package app.quanevel.quanevel;

import android.app.Application;

import androidx.lifecycle.k0;

import di.AppComponent;

import v9.f_2;

import x9.b_2;

public final class QuanevelApp extends Application implements b_2 {
    public final f_2 appComponent = new f_2(new k0(this, 14));
    public boolean initialized;

    @Override // x9.b_2
    public Object c() {
        return this.appComponent.c();
    }

    @Override // android.app.Application
    public void onCreate() {
        // The flag is set before creation, so a second onCreate on this instance skips it.
        if (!this.initialized) {
            this.initialized = true;
            // Creates the component on first start.
            ((AppComponent) this.appComponent.c()).getClass();
        }
        // super.onCreate runs only after the component has been requested.
        super.onCreate();
    }
}
