package com.google.android.gms.games;

/**
 * Stand-in for the Play Games player entity (part of the Play Games stand-in): a copy of a Player.
 */
public class PlayerEntity implements Player {

    public PlayerEntity(Player player) {
    }
}
