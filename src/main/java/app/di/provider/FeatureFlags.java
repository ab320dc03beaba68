package app.di.provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FeatureFlags implements GenerationMeta, u9.a_2, u9.h_2, x9.a_2 {

    public final AppComponent appComponent;
    public final ModuleHolder moduleHolder;

    public FeatureFlags(AppComponent appComponent, ModuleHolder moduleHolder) {
        this.appComponent = appComponent;
        this.moduleHolder = moduleHolder;
    }

    // Every listed key is mapped to true.
    public final y9.b_2 buildFlags() {
        y9.c_2 builder = new y9.c_2();
        Boolean bool = Boolean.TRUE;
        // The backing map is a LinkedHashMap, so the returned map keeps the keys in the order they
        // are put.
        Map map = (LinkedHashMap) builder.a;
        map.put("j6.f", bool);

        map.put("j6.p", bool);

        map.put("j6.y", bool);

        map.put("j6.c0", bool);

        map.put("j6.g0", bool);

        map.put("j6.o0", bool);

        map.put("j6.v0", bool);
        // Seven puts come first, so the empty branch is never taken here. Callers get a read-only
        // map and cannot add keys.
        Map result = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        return new y9.b_2(result);
    }
}
