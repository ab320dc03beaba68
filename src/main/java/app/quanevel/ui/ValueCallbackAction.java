package app.quanevel.ui;

import app.model.ChatPersona;

/**
 * kinds 0 and 1 both pass the persona's slug, and any other kind passes the whole persona.
 * callback must accept whichever type its kind sends.
 */
public final class ValueCallbackAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final ChatPersona persona;

    public ValueCallbackAction(kotlin.jvm.functions.Function1 callback, ChatPersona persona, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.persona = persona;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    String id = persona.getSlug();
                    this.callback.invoke(id);
                    break;
                }
            case 1:
                {
                    String id = persona.getSlug();
                    this.callback.invoke(id);
                    break;
                }
            default:
                {
                    this.callback.invoke(persona);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
