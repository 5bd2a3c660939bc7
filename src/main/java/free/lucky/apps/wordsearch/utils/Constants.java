package free.lucky.apps.wordsearch.utils;

/**
 * State of the game in play, shared by WordSearchActivity and the board.
 */
public class Constants {
    /**
     * These are static, so one game's values stay until the next game sets them.
     */
    public static int FOUND_COUNT;
    public static int selectedColor;
    public static int dimension;
    public static String[] wordList;
}
