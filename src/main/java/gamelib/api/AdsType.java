/*
 * The four ad kinds that the game can ask GameApi to load or show.
 */
package gamelib.api;

public enum AdsType {
    Vedio, Banner, Native, Inter
}
