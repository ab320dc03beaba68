/*
 * Slider change callback. Each new Float value goes, with the animatable and the fixed target,
 * into a new OffsetAnimationLambda, which is passed with the scope to ub.d0_2.u.
 */
package app.quanevel.ui;

public final class SliderValueHandler implements jb.c_2 {
    public final zb.c_2 scope;
    public final s.c_2 animatable;
    public final float target;

    public SliderValueHandler(zb.c_2 scope, s.c_2 animatable, float target) {
        this.scope = scope;
        this.animatable = animatable;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing throws if value is null, and the cast throws if it is not a Float.
        float floatValue = (Float) value;
        OffsetAnimationLambda animation = new OffsetAnimationLambda(animatable, floatValue, target, null, 0);
        ub.d0_2.u(scope, null, null, animation, 3);
        return ua.f0_2.a;
    }
}
