/*
 * Holds SonarQube rule keys as constants, so code can name a rule through a readable constant
 * instead of repeating its key string.
 */
package com.dalsatro.userxs.client.util;

public class Sonar {
    public static final String S110_INHERITANCE_TOO_DEEP = "java:S110";
    public static final String S112_GENERIC_EXCEPTION = "java:S112";
    public static final String S1133_DEPRECATED_CODE = "java:S1133";
    public static final String S1192_STRING_LITERAL_DUPLICATION = "java:S1192";
    public static final String S2068_HARDCODED_CREDENTIALS = "java:S2068";
    public static final String S2925_REMOVE_SLEEP = "java:S2925";
    public static final String S7027_CYCLE_WITHIN_PACKAGE = "javaarchitecture:S7027";
    public static final String S7091_CYCLE_BETWEEN_PACKAGES = "javaarchitecture:S7091";

    /**
     * Package-private constructor keeps classes outside this package from creating instances of
     * this holder of static constants.
     */
    Sonar() {}
}
