/*
 * Holds one global flag that starts true and that any caller can change.
 */
package com.piao.renyong.view;

public class FeedBackGame {
    public static boolean need_feedback = true;
}
