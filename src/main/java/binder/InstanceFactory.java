/*
 * A Provider that hands back whatever value it holds. With the no-argument constructor, value
 * stays null until it is assigned.
 */
package binder;

public final class InstanceFactory implements Provider {
    public Object value;

    public InstanceFactory(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }

    public InstanceFactory() {
    }
}
