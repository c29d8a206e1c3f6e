/*
 * wrap returns an existing SingleCheck or DoubleCheck unchanged, and otherwise seeds a new one
 * with the UNINITIALIZED sentinel and the factory. get calls the factory on first use, stores the
 * result and then clears the factory.
 */
package di.provider;

import inject.ObjectProvider;

/**
 * Caches the first value of a provider without locking.
 */
public final class SingleCheck implements ObjectProvider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;
    public volatile Provider factory;

    public static ObjectProvider wrap(Provider provider) {
        if ((Object) provider instanceof SingleCheck || (Object) provider instanceof DoubleCheck) return provider;
        if (provider == null) throw new NullPointerException();
        SingleCheck sc = new SingleCheck();
        sc.instance = UNINITIALIZED;
        sc.factory = provider;
        return sc;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            ObjectProvider provider = factory;
            // A cleared factory means another thread has finished; instance is written before
            // factory is nulled and both are volatile, so re-reading instance sees the stored
            // value.
            if (provider == null) return instance;
            // With no lock, threads that arrive together may each run the factory, and the last
            // write to instance stays.
            result = provider.get();
            this.instance = result;
            // release factory reference for GC
            this.factory = null;
        }
        return result;
    }
}
