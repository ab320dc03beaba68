package app.quanevel.images;

import jb.Function2;

import q0.s0_2;
import q0.w0_2;

import ua.Unit;

public final class GradientLerpLambda implements Function2 {
    public final long end;
    public final float endFloat;
    public final w0_2 state;
    public final float startFloat;
    public final long startColors;
    public final s0_2 output;

    public GradientLerpLambda(float startFloat, float endFloat, long startColors, long end, w0_2 state, s0_2 output) {
        this.startFloat = startFloat;
        this.endFloat = endFloat;
        this.startColors = startColors;
        this.end = end;
        this.state = state;
        this.output = output;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // arg1 must be a Float progress value; arg2 is ignored.
        float floatValue = (Float) arg1;
        float lerp = va.a0_2.x(this.startFloat, this.endFloat, floatValue);
        this.state.i(lerp);
        long color1 = this.startColors;
        long color2 = this.end;
        // Each long packs two floats: the high 32 bits and the low 32 bits are read, combined and
        // repacked separately.
        float colorBits1 = va.a0_2.x(Float.intBitsToFloat((int) (color1 >> 32)), Float.intBitsToFloat((int) (color2 >> 32)), floatValue);
        // Despite the names, these are the low halves of the start and end values, not color
        // channels.
        float redChannel = Float.intBitsToFloat((int) (4294967295L & color1));
        float blueChannel = Float.intBitsToFloat((int) (4294967295L & color2));
        // Masking the low half stops sign extension, e.g. a negative float's bits widened to long,
        // from overwriting the high float with ones.
        this.output.setValue(new i1.c_2((((long) Float.floatToRawIntBits(colorBits1)) << 32) | (((long) Float.floatToRawIntBits(va.a0_2.x(redChannel, blueChannel, floatValue))) & 4294967295L)));
        return Unit.INSTANCE;
    }
}
