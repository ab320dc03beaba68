package app.quanevel.images;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UrlOpenAction implements Function0 {
    public final Function1 callback;
    public final String packageName;
    public final int kind;

    public UrlOpenAction(int kind, String packageName, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                callback.invoke(this.packageName);
                return Unit.INSTANCE;
            default:
                callback.invoke("market://details?id=" + this.packageName);
                return Unit.INSTANCE;
        }
    }
}
