package app.scenario.ui;

import app.model.Template;

import app.scenarios.ui.AppScreensKt;

public final class ScenarioListContent implements jb.e_2 {
    public final Template $bank;
    public final boolean $isLoading;
    public final jb.a_2 $onSelect;
    public final jb.a_2 $onToggleFavorite;
    public final boolean $isEnabled;

    /**
     * The last int argument is ignored. z fills $isLoading and z2 fills $isEnabled, so swapping
     * them swaps the two flags.
     */
    public ScenarioListContent(Template template, boolean z, boolean z2, jb.a_2 onSelect, jb.a_2 onToggleFavorite, int i) {
        this.$bank = template;
        this.$isLoading = z;
        this.$isEnabled = z2;
        this.$onSelect = onSelect;
        this.$onToggleFavorite = onToggleFavorite;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.o_2 composer = (q0.o_2) obj;
        ((Number) obj2).intValue();
        // The flag value is fixed at 9 and does not depend on the second argument.
        AppScreensKt.ScenarioLibraryItem(this.$bank, this.$isLoading, this.$isEnabled, this.$onSelect, this.$onToggleFavorite, composer, q0.d_2.U(9));
        return ua.f0_2.a;
    }
}
