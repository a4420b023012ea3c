package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's game parameters (see UCGameSdk).
 */
public class GameParamInfo {
    private int mGameId;
    private UCOrientation mOrientation;

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        mOrientation = orientation;
    }
}
