// Stand-in for Facebook Audience Network's AdError under its obfuscated name.
package com.facebook.ads;

public class c extends AdError {
    public c(int code, String message) { super(code, message); }
}
