/*
 * Holds one pool player's lifetime statistics: it loads them from the players table by id and adds
 * a finished game's figures to them before writing them back. The constructor fills the fields
 * from a Bundle whose keys are column names. saveGameData then reads those fields as the current
 * totals, combines them with the counts Game reports for one player index, and writes a single
 * update to the player_id row. Saving never changes the fields, so they stay a snapshot of what
 * was loaded.
 */
package com.dravalio.PoolStatPro.utils;

import android.content.ContentValues;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * This Class Define the Players Objects
 */
public class Player {

    /**
     * Each counter mirrors the players column of the same meaning and is only as fresh as the last
     * load by id or the last setter call.
     */
    private int playerId;
    private String playerName;
    private int playerGames;
    private int playerWins;
    private int playerLosses;
    private int playerShots;
    private int playerMisses;
    private int playerSafteys;
    private int playerSafteysMissed;
    private int playerScratches;
    private int playerLongestRun;
    private ArrayList<Integer> runs;
    private int playerLeftBreaks;
    private int playerRightBreaks;
    private int playerCenterBreaks;
    private int playerLowerEnglishBreaks;
    private int playerNoneEnglishBreaks;
    private int playerUpperEnglishBreaks;
    private int playerPractices;
    /**
     * Stored as a running sum: each saved game adds its game type number to it.
     */
    private int playerFavouriteType;

    /**
     * Leaves every counter at 0 and the name and runs list null until setters fill them.
     */
    public Player() {
    }


    /**
     * Bundle.getInt returns 0 for a missing key and getString returns null, so a key that differs
     * from the column name gives a zero or null field rather than an error. These keys must match
     * the column names that saveGameData writes.
     */
    public Player(MySQLiteHelper myDb, int id) {


        Bundle playerData = myDb.getPlayerDataById(id);

        setPlayerId(playerData.getInt("player_id"));
        setPlayerName(playerData.getString("player_name"));
        setPlayerGames(playerData.getInt("player_games"));
        setPlayerWins(playerData.getInt("player_wins"));
        setPlayerLosses(playerData.getInt("player_losses"));
        setPlayerShots(playerData.getInt("player_shots"));
        setPlayerMisses(playerData.getInt("player_misses"));
        setPlayerSafteys(playerData.getInt("player_safteys"));
        setPlayerSafteysMissed(playerData.getInt("player_safteys_missed"));
        setPlayerScratches(playerData.getInt("player_scratches"));
        setPlayerLeftBreaks(playerData.getInt("player_left_breaks"));
        setPlayerRightBreaks(playerData.getInt("player_right_breaks"));
        setPlayerCenterBreaks(playerData.getInt("player_center_breaks"));
        setPlayerUpperEnglishBreaks(playerData.getInt("player_upper_english_breaks"));
        setPlayerLowerEnglishBreaks(playerData.getInt("player_lower_english_breaks"));
        setPlayerNoneEnglishBreaks(playerData.getInt("player_none_english_breaks"));
        setPlayerPractices(playerData.getInt("player_practices"));
        setPlayerLongestRun(playerData.getInt("player_longest_run"));
        setPlayerFavouriteType(playerData.getInt("player_favourite_type"));

    }


    /**
     * Builds absolute new column values from the loaded totals instead of increments. For example,
     * 40 stored shots plus 12 from the game writes 52. Because the fields are not updated, a
     * second call on the same object writes 52 again rather than 64.
     */
    public void saveGameData(MySQLiteHelper myDb, Game currentGame, int playerIndex) {


        ContentValues values = new ContentValues();

        // Every saved game counts once, whatever its result.
        values.put("player_games", getPlayerGames() + 1);

        // The win test uses the player id, while the per-game counts below use playerIndex, so the
        // caller must pass the index that belongs to this player. Any winner value other than this
        // id is recorded as a loss.
        if ( currentGame.getGameWinner() == getPlayerId() ) {

            values.put("player_wins", getPlayerWins() + 1);

        } else {

            values.put("player_losses", getPlayerLosses() + 1);

        }

        values.put("player_shots", getPlayerShots() + currentGame.getShots(playerIndex));
        values.put("player_misses", getPlayerMisses() + currentGame.getMisses(playerIndex));
        values.put("player_safteys", getPlayerSafteys() + currentGame.getSafteys(playerIndex));
        values.put("player_safteys_missed", getPlayerSafteysMissed() + currentGame.getSafteysMissed(playerIndex));
        values.put("player_scratches", getPlayerScratches() + currentGame.getScratches(playerIndex));
        // Keeps the best streak: a stored 7 and a game run of 5 writes 7, and a game run of 9
        // writes 9.
        values.put("player_longest_run", Math.max(getPlayerLongestRun(), currentGame.getLongestRun(playerIndex)));
        // For example, a stored 3 and a game type of 2 writes 5.
        values.put("player_favourite_type", getPlayerFavouriteType() + currentGame.getGameType());
        // Writes the practice count back unchanged; games do not add to it.
        values.put("player_practices", getPlayerPractices());


        // Break statistics apply only to the player who broke. The opponent's break columns are
        // left out of the update.
        if ( currentGame.getBreakerId() == playerId ) {

            // Positions -1, 0 and 1 map to left, center and right. Any other value updates no
            // position column.
            switch ( currentGame.getBreakPosition() ) {

                case -1: values.put("player_left_breaks", getPlayerLeftBreaks() + 1);
                    break;
                case 0: values.put("player_center_breaks", getPlayerCenterBreaks() + 1);
                    break;
                case 1: values.put("player_right_breaks", getPlayerRightBreaks() + 1);
                    break;

            }

            // -1, 0 and 1 map to lower, none and upper English. Any other value leaves all three
            // English columns out.
            switch ( currentGame.getBreakEnglish() ) {

                case -1: values.put("player_lower_english_breaks", getPlayerLowerEnglishBreaks() + 1);
                    break;
                case 0: values.put("player_none_english_breaks", getPlayerNoneEnglishBreaks() + 1);
                    break;
                case 1: values.put("player_upper_english_breaks", getPlayerUpperEnglishBreaks() + 1);
                    break;

            }

        }


        // The id is converted to text to fill the ? placeholder, so only the row of this player is
        // changed.
        myDb.update("players", values, "player_id = ?", "" + playerId);


    }


    /**
     * The accessors below only read or store values, with no range checks. Changing a field
     * through a setter affects what saveGameData adds to, but not the database until it is called.
     */
    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getPlayerGames() {
        return playerGames;
    }

    public void setPlayerGames(int playerGames) {
        this.playerGames = playerGames;
    }

    public int getPlayerWins() {
        return playerWins;
    }

    public void setPlayerWins(int playerWins) {
        this.playerWins = playerWins;
    }

    public int getPlayerLosses() {
        return playerLosses;
    }

    public void setPlayerLosses(int playerLosses) {
        this.playerLosses = playerLosses;
    }

    public int getPlayerShots() {
        return playerShots;
    }

    public void setPlayerShots(int playerShots) {
        this.playerShots = playerShots;
    }

    public int getPlayerMisses() {
        return playerMisses;
    }

    public void setPlayerMisses(int playerMisses) {
        this.playerMisses = playerMisses;
    }

    public int getPlayerSafteys() {
        return playerSafteys;
    }

    public void setPlayerSafteys(int playerSafteys) {
        this.playerSafteys = playerSafteys;
    }

    public int getPlayerSafteysMissed() {
        return playerSafteysMissed;
    }

    public void setPlayerSafteysMissed(int playerSafteysMissed) {
        this.playerSafteysMissed = playerSafteysMissed;
    }

    public int getPlayerScratches() {
        return playerScratches;
    }

    public void setPlayerScratches(int playerScratches) {
        this.playerScratches = playerScratches;
    }

    public int getPlayerLongestRun() {
        return playerLongestRun;
    }

    public void setPlayerLongestRun(int playerLongestRun) {
        this.playerLongestRun = playerLongestRun;
    }

    public int getPlayerLeftBreaks() {
        return playerLeftBreaks;
    }

    public void setPlayerLeftBreaks(int playerLeftBreaks) {
        this.playerLeftBreaks = playerLeftBreaks;
    }

    public int getPlayerRightBreaks() {
        return playerRightBreaks;
    }

    public void setPlayerRightBreaks(int playerRightBreaks) {
        this.playerRightBreaks = playerRightBreaks;
    }

    public int getPlayerCenterBreaks() {
        return playerCenterBreaks;
    }

    public void setPlayerCenterBreaks(int playerCenterBreaks) {
        this.playerCenterBreaks = playerCenterBreaks;
    }

    public int getPlayerLowerEnglishBreaks() {
        return playerLowerEnglishBreaks;
    }

    public void setPlayerLowerEnglishBreaks(int playerLowerEnglishBreaks) {
        this.playerLowerEnglishBreaks = playerLowerEnglishBreaks;
    }

    public int getPlayerNoneEnglishBreaks() {
        return playerNoneEnglishBreaks;
    }

    public void setPlayerNoneEnglishBreaks(int playerNoneEnglishBreaks) {
        this.playerNoneEnglishBreaks = playerNoneEnglishBreaks;
    }

    public int getPlayerUpperEnglishBreaks() {
        return playerUpperEnglishBreaks;
    }

    public void setPlayerUpperEnglishBreaks(int playerUpperEnglishBreaks) {
        this.playerUpperEnglishBreaks = playerUpperEnglishBreaks;
    }

    public int getPlayerPractices() {
        return playerPractices;
    }

    public void setPlayerPractices(int playerPractices) {
        this.playerPractices = playerPractices;
    }

    /**
     * Returns the accumulated sum of game type numbers described above, not a single type.
     */
    public int getPlayerFavouriteType() {
        return playerFavouriteType;
    }

    public void setPlayerFavouriteType(int playerFavouriteType) {
        this.playerFavouriteType = playerFavouriteType;
    }

}
