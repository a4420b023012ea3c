package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's screen orientation (see UCGameSdk).
 */
public enum UCOrientation {
    /**
     * Only LANDSCAPE here; the real enum also has PORTRAIT.
     */
    LANDSCAPE
}
