/*
 * Factory whose c ignores the class and extras and returns a new y0_2.
 */
package androidx.lifecycle;

public final class v0_2 implements d1_2 {
    @Override // androidx.lifecycle.d1_2
    public b1_2 c(Class modelClass, s4.b_2 extras) {
        return new y0_2();
    }
}
