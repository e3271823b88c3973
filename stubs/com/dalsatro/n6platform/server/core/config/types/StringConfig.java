// Stand-in for the n6platform host: a text setting.
package com.dalsatro.n6platform.server.core.config.types;

public class StringConfig {
    private final String value;

    public StringConfig(String value) {
        this.value = value;
    }

    public String get() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
