/*
 * Lays out a persona screen as a sequence of captions and cards: a card with a PersonaDropdown for
 * the current persona, then a system caption and a dropdown card over systemSections only when
 * that list is non-empty, then a caption from the persona's title resource over a card holding a
 * ChatSettingsSection built from sections, onSelect, personaId, onEdit and persona.
 */
package app.quanevel.ui;

import app.quanevel.quanevel.R;
import app.ui.components.AppComponentsKt;
import java.util.ArrayList;
import app.model.ChatSettingKind;
import app.scenarios.ui.AppScreensKt;

public final class PersonaScreenContent implements jb.e_2 {
    public final ArrayList systemSections;
    public final ChatSettingKind persona;
    public final String personaId;
    public final jb.c_2 onEdit;
    public final ArrayList sections;
    public final jb.c_2 onSelect;

    public PersonaScreenContent(ArrayList systemSections, ChatSettingKind persona, String personaId, jb.c_2 onEdit, ArrayList sections, jb.c_2 onSelect) {
        this.systemSections = systemSections;
        this.persona = persona;
        this.personaId = personaId;
        this.onEdit = onEdit;
        this.sections = sections;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        q0.o_2 composer = (q0.o_2) composerArg;
        // When the low two bits of changed are 2 and composer.x() returns true, only composer.K()
        // runs and nothing is laid out.
        if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
            composer.K();
        } else {
            AppComponentsKt.card(null, y0.f_2.b(-192655370, new PersonaDropdown(this.persona, this.personaId, this.onEdit, 1), composer), composer, 48);
            // Q here and p(false) after the if run on every pass, around the optional system
            // block.
            composer.Q(48329439);
            ArrayList systemList = this.systemSections;
            if (!systemList.isEmpty()) {
                AppComponentsKt.caption(AppScreensKt.getStringRes(R.string.persona_section_system, composer), androidx.compose.foundation.layout.a_2.l(c1.n_2.b, 0.0f, 12, 0.0f, 0.0f, 13), composer, 48, 0);
                AppComponentsKt.card(null, y0.f_2.b(-1531670447, new PersonaDropdown(systemList, this.personaId, this.onEdit, 2), composer), composer, 48);
            }
            composer.p(false);
            String titleText = AppScreensKt.getStringRes(AppScreensKt.getPersonaStrings(this.persona).titleRes, composer);
            // Both captions get the same modifier, built from c1.n_2.b with 12 as the second
            // argument.
            c1.q_2 titleModifier = androidx.compose.foundation.layout.a_2.l(c1.n_2.b, 0.0f, 12, 0.0f, 0.0f, 13);
            AppComponentsKt.caption(titleText, titleModifier, composer, 48, 0);
            jb.c_2 callback = this.onEdit;
            AppComponentsKt.card(null, y0.f_2.b(12145197, new ChatSettingsSection(this.sections, this.onSelect, this.personaId, callback, this.persona), composer), composer, 48);
        }
        return ua.f0_2.a;
    }
}
