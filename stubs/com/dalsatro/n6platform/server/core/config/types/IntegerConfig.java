// Stand-in for the n6platform host: a whole-number setting.
package com.dalsatro.n6platform.server.core.config.types;

public class IntegerConfig {
    private final int value;

    public IntegerConfig(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
