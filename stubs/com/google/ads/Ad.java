package com.google.ads;

/**
 * Stand-in for the AdMob SDK (no ad server here): what an ad callback is given.
 */
public interface Ad {
}
