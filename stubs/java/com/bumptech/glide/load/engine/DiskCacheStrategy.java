// Stand-in for Glide 3's DiskCacheStrategy (the cache choice is ignored; Picasso caches by itself).
package com.bumptech.glide.load.engine;

/**
 * Glide's other strategies are absent.
 */
public enum DiskCacheStrategy { ALL }
