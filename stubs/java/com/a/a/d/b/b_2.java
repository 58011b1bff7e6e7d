// Stand-in for Glide 3's DiskCacheStrategy (the cache choice is ignored; Picasso caches by itself).
package com.a.a.d.b;

public enum b_2 { ALL }
