// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads;

public class AdError {
    /**
     * Public fields here, where the library has getters.
     */
    public final int code;
    public final String message;

    public AdError(int code, String message) { this.code = code; this.message = message; }
}
