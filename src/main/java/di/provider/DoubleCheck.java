/*
 * wrap pairs a provider with the UNINITIALIZED sentinel. get reads the volatile instance without
 * locking, and only on seeing the sentinel does it enter the monitor. There it rechecks, runs the
 * factory once and stores the result, then drops the factory so it can be collected.
 */
package di.provider;

import inject.ObjectProvider;

public final class DoubleCheck implements ObjectProvider {
    /**
     * Identity sentinel that marks "nothing cached yet"; it is distinct from every factory result,
     * including null, so a null result is cached like any other.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile Provider factory;

    public static ObjectProvider wrap(Provider provider) {
        if (provider == null) throw new NullPointerException();
        if ((Object) provider instanceof DoubleCheck) return provider;
        DoubleCheck dc = new DoubleCheck();
        dc.instance = UNINITIALIZED;
        dc.factory = provider;
        return dc;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // The monitor is reentrant, so a factory that calls back into this get runs
                    // inside the same lock on the same thread.
                    result = factory.get();
                    Object current = instance;
                    // a reentrant call may already have stored a different value
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning "
                                        + "different results: " + current + " & " + result
                                        + ". This is likely due to a circular dependency."
                        );
                    }
                    instance = result;
                    factory = null;
                }
            }
        }
        return result;
    }
}
