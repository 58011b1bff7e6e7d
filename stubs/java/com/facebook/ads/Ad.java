// Stand-in for Facebook Audience Network's Ad (other name a_2).
package com.facebook.ads;

public interface Ad {}
