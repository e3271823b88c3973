/*
 * Maps each UMS verification outcome to a fixed int code and a readable description, and turns a
 * code back into its constant.
 */
package com.dalsatro.userxs.client.service;

public enum UmsEnum {

    U_SUCCESS(0, "UMS user exists and password set"),
    U_AUTH_FAILED(1, "Invalid username or password"),
    U_UXS_UNAUTHORIZED(2, "Not licensed for software component id"),
    U_UMS_UNAVAILABLE(3, "User authorized, but cannot connect to UMS"),
    U_USER_NOT_FOUND(4, "User not found in UMS"),
    U_UMS_UNAUTHORIZED(5, "User found in UMS, but is not entitled for appCode"),
    U_UMS_EXISTS(6, "User already has the password set in UMS"),
    U_UMS_FAILED(7, "Could not set the password for UMS user");

    private final int code;
    private final String description;

    UmsEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Matches on declaration position rather than the code field, so each constant's code must
     * stay equal to its position; for example, from(5) returns U_UMS_UNAUTHORIZED, and any value
     * outside 0 to 7 throws.
     */
    public static UmsEnum from(int code) {
        for (UmsEnum ue : values()) {
            if (ue.ordinal() == code) {
                return ue;
            }
        }
        throw new IllegalArgumentException(code + " is not a valid UmsEnum code");
    }
}
