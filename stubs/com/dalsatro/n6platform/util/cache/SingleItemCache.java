// Stand-in for the n6platform host: computes one item on the first get() and keeps it, a null too; a
// failure is thrown and the computation is tried again on the next get().
package com.dalsatro.n6platform.util.cache;

import java.util.function.Supplier;

public class SingleItemCache<T> {
    private final Supplier<T> supplier;
    private boolean computed;
    private T item;

    public SingleItemCache(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public synchronized T get() {
        if (!computed) {
            item = supplier.get();
            computed = true;
        }
        return item;
    }
}
