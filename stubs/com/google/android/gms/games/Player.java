package com.google.android.gms.games;

/**
 * Stand-in for the Play Games player (part of the Play Games stand-in); no player data is served.
 */
public interface Player {
}
