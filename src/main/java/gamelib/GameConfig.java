package gamelib;

public class GameConfig {
    // name of the application meta-data that holds the switch
    public static String switch_key;
    public static String[] permissions;
}
