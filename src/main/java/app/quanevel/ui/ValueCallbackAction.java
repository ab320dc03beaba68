package app.quanevel.ui;

import app.model.ChatPersona;

/**
 * kinds 0 and 1 both pass persona.id, and any other kind passes the whole persona. callback must
 * accept whichever type its kind sends.
 */
public final class ValueCallbackAction implements jb.a_2 {
    public final int kind;
    public final jb.c_2 callback;
    public final ChatPersona persona;

    public ValueCallbackAction(jb.c_2 callback, ChatPersona persona, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.persona = persona;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    String id = persona.id;
                    this.callback.invoke(id);
                    break;
                }
            case 1:
                {
                    String id = persona.id;
                    this.callback.invoke(id);
                    break;
                }
            default:
                {
                    this.callback.invoke(persona);
                    break;
                }
        }
        return ua.f0_2.a;
    }
}
