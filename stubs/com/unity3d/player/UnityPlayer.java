package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the game engine's player: a message to the game is logged under the tag "Unity".
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
    }
}
