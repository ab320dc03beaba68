/*
 * Composable lambda that shows its captured text with Text, leaving every other styling argument
 * at null or zero; both type branches behave the same.
 */
package app.login;

import functions.BiCallback;

import lang.Unit;

import material.TextKt;

import runtime.Composer;

public final class TextContent implements BiCallback {
    public final String text;
    public final int type;

    public TextContent(final String text, final int type) {
        this.type = type;
        this.text = text;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        final Composer composer = (Composer)p0;
        // p1 carries the changed flags as a boxed Number.
        final int intValue = ((Number)p1).intValue();
        switch (this.type) {
            case 0:
                // Skips only when the low two bits of the flags equal 2 and the composer allows
                // skipping; flags 6 give 6 & 3 = 2 and may skip, while flags 1 give 1 and always
                // draw.
                if ((intValue & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    final String text = this.text;
                    TextKt.Text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                if ((intValue & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    final String text2 = this.text;
                    TextKt.Text(text2, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
