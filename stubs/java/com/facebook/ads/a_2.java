// Stand-in for Facebook Audience Network's Ad under its obfuscated name.
package com.facebook.ads;

public interface a_2 extends Ad {}
