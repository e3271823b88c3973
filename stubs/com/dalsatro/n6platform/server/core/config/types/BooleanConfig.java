// Stand-in for the n6platform host: a yes/no setting that can be changed at run time.
package com.dalsatro.n6platform.server.core.config.types;

public class BooleanConfig {
    private volatile boolean value;

    public BooleanConfig(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
