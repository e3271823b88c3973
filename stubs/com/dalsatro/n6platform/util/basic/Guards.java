// Stand-in for the n6platform host: turns a checked exception into an unchecked one.
package com.dalsatro.n6platform.util.basic;

import java.util.function.Function;

public final class Guards {
    private Guards() {
    }

    /** A supplier that may throw the checked exception E. */
    @FunctionalInterface
    public interface CheckedSupplier<T, E extends Exception> {
        T get() throws E;
    }

    /** Runs the supplier; its checked exception comes out as the one the wrapper makes of it. */
    @SuppressWarnings("unchecked")
    public static <T, E extends Exception> T uncheckedC(CheckedSupplier<T, E> supplier,
                                                        Function<E, ? extends RuntimeException> wrapper) {
        try {
            return supplier.get();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw wrapper.apply((E) e);
        }
    }
}
