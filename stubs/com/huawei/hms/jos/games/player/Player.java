package com.huawei.hms.jos.games.player;

/** Stand-in for the Huawei game SDK's player. */
public class Player {
    private final String playerId;

    public Player(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
