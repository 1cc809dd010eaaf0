/*
 * Holds the statistics of one game between two players and writes them as one row of the games
 * table. The constructor fills every field except the player ids from a Bundle whose keys match
 * the table's column names. saveGame then inserts those values through MySQLiteHelper.insert and
 * keeps the new row id. Per-player statistics live in paired fields, reached through getters and
 * setters that take a player number of 1 or 2.
 */
package com.dravalio.PoolStatPro.utils;

import android.content.ContentValues;
import android.os.Bundle;

public class Game {
	/**
	 * Replaced by saveGame with the row id the insert returns, so a value read from the Bundle
	 * does not survive a save.
	 */
	private int gameId;
	private int matchId;
	private int gameNumber;
	private int gameType;
	
	private int shots1;
	private int misses1;
	private int safteys1;
	private int safteysMissed1;	
	private int scratches1;
	private int longestRun1;
	private int shots2;
	private int misses2;
	private int safteys2;
	private int safteysMissed2;
	private int scratches2;
	private int longestRun2;
	
	private int breakerId;
	private int breakPosition;
	private int breakEnglish;	
	private int gameWinner;
	
	/**
	 * Neither the constructor nor saveGame touches these two fields, so they stay 0 until
	 * setPlayerId is called.
	 */
	private int playerId1;
	private int playerId2;
	
	/**
	 * Bundle.getInt returns 0 for an absent key, so a missing statistic becomes 0 instead of
	 * raising an error. game_id is read here, but saveGame never inserts it.
	 */
	public Game(Bundle arguments) {
		setGameId(arguments.getInt("game_id"));
		setMatchId(arguments.getInt("game_match_id"));
		setGameNumber(arguments.getInt("game_number"));
		
		setShots(arguments.getInt("game_player_1_shots"), 1);
		setShots(arguments.getInt("game_player_2_shots"), 2);
		
		setMisses(arguments.getInt("game_player_1_misses"), 1);
		setMisses(arguments.getInt("game_player_2_misses"), 2);
		
		setSafteys(arguments.getInt("game_player_1_safteys"), 1);
		setSafteys(arguments.getInt("game_player_2_safteys"), 2);
		
		setSafteysMissed(arguments.getInt("game_player_1_safteys_missed"), 1);
		setSafteysMissed(arguments.getInt("game_player_2_safteys_missed"), 2);
		
		setScratches(arguments.getInt("game_player_1_scratches"), 1);
		setScratches(arguments.getInt("game_player_2_scratches"), 2);
		
		setLongestRun(arguments.getInt("game_player_1_longest_run"), 1);
		setLongestRun(arguments.getInt("game_player_2_longest_run"), 2);
				
		setBreakerId(arguments.getInt("game_breaker_id"));
		setBreakPosition(arguments.getInt("game_break_position"));
		setBreakEnglish(arguments.getInt("game_break_english"));
		
		setGameWinner(arguments.getInt("game_winner"));
		setGameType(arguments.getInt("game_type"));		
	}
	
	/**
	 * Puts every games column except game_id, which the table's AUTOINCREMENT key assigns. Calling
	 * this twice inserts two separate rows.
	 */
	public void saveGame(MySQLiteHelper db) {		
		ContentValues values = new ContentValues();
		values.put("game_match_id", matchId); 
		values.put("game_number", gameNumber);         
		
		values.put("game_player_1_shots", shots1);
		values.put("game_player_1_misses", misses1);
		values.put("game_player_1_safteys", safteys1);
		values.put("game_player_1_safteys_missed", safteysMissed1);
		// Player 1 puts longest run before scratches and player 2 does the reverse; ContentValues
		// is keyed by column name, so the order has no effect.
		values.put("game_player_1_longest_run", longestRun1);
		values.put("game_player_1_scratches", scratches1);
		
		values.put("game_player_2_shots", shots2);
		values.put("game_player_2_misses", misses2);
		values.put("game_player_2_safteys", safteys2);
		values.put("game_player_2_safteys_missed", safteysMissed2);
		values.put("game_player_2_scratches", scratches2);
		values.put("game_player_2_longest_run", longestRun2);
		
		values.put("game_breaker_id", breakerId);
		values.put("game_break_position", breakPosition);
		values.put("game_break_english", breakEnglish);
		
		values.put("game_winner", gameWinner);
		values.put("game_type", gameType);
		
		// The long row id is narrowed to int; a failed SQLiteDatabase.insert returns -1, which
		// leaves gameId at -1.
		gameId = (int) db.insert("games", values);
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getMatchId() {
		return matchId;
	}

	public void setMatchId(int matchId) {
		this.matchId = matchId;
	}

	public int getGameNumber() {
		return gameNumber;
	}

	public void setGameNumber(int gameNumber) {
		this.gameNumber = gameNumber;
	}
	
	/**
	 * A player number other than 1 or 2 falls through and returns 0, the same as an unset
	 * statistic; the other per-player getters follow this pattern.
	 */
	public int getShots(int playerNumber){
		int temp = 0;
		if(playerNumber == 1){
			temp = shots1;
		}
		else if(playerNumber == 2){
			temp = shots2;
		}
		
		return temp;
	}
	
	/**
	 * A player number other than 1 or 2 is ignored without error; the other per-player setters
	 * follow the same rule.
	 */
	public void setShots(int value, int playerNumber){
		if (playerNumber == 1) {
			shots1 = value;
		} else if (playerNumber == 2) {
			shots2 = value;
		}
	}
	
	public int getMisses(int playerNumber){
		int temp = 0;
		if(playerNumber == 1){
			temp = misses1;
		}
		else if(playerNumber == 2){
			temp = misses2;
		}
		
		return temp;
	}
	
	public void setMisses(int value, int playerNumber){
		if (playerNumber == 1) {
			misses1 = value;
		} else if (playerNumber == 2) {
			misses2 = value;
		}
	}
	
	public int getSafteys(int playerNumber){
		int temp = 0;
		if(playerNumber == 1){
			temp = safteys1;
		}
		else if(playerNumber == 2){
			temp = safteys2;
		}
		
		return temp;
	}
	
	public void setSafteys(int value, int playerNumber){
		if (playerNumber == 1) {
			safteys1 = value;
		} else if (playerNumber == 2) {
			safteys2 = value;
		}
	}
	
	public int getSafteysMissed(int playerNumber){
		int temp = 0;
		if(playerNumber == 1){
			temp = safteysMissed1;
		}
		else if(playerNumber == 2){
			temp = safteysMissed2;
		}
		
		return temp;
	}
	
	public void setSafteysMissed(int value, int playerNumber){
		if (playerNumber == 1) {
			safteysMissed1 = value;
		} else if (playerNumber == 2) {
			safteysMissed2 = value;
		}
	}
	
	public int getBreakerId() {
		return breakerId;
	}

	public void setBreakerId(int breakerId) {
		this.breakerId = breakerId;
	}

	public int getBreakPosition() {
		return breakPosition;
	}

	public void setBreakPosition(int breakPosition) {
		this.breakPosition = breakPosition;
	}

	public int getBreakEnglish() {
		return breakEnglish;
	}

	public void setBreakEnglish(int breakEnglish) {
		this.breakEnglish = breakEnglish;
	}

	public int getGameWinner() {
		return gameWinner;
	}

	public void setGameWinner(int gameWinner) {
		this.gameWinner = gameWinner;
	}
	
	public int getScratches(int playerNumber){
		int temp = 0;
		if(playerNumber == 1){
			temp = scratches1;
		}
		else if(playerNumber == 2){
			temp = scratches2;
		}
		
		return temp;
	}
	
	public void setScratches(int value, int playerNumber){
		if (playerNumber == 1) {
			scratches1 = value;
		} else if (playerNumber == 2) {
			scratches2 = value;
		}
	}
	
	public int getLongestRun(int playerNumber){
		int temp = 0;
		if(playerNumber == 1){
			temp = longestRun1;
		}
		else if(playerNumber == 2){
			temp = longestRun2;
		}
		
		return temp;
	}
	
	public void setLongestRun(int value, int playerNumber){
		if (playerNumber == 1) {
			longestRun1 = value;
		} else if (playerNumber == 2) {
			longestRun2 = value;
		}
	}

	/**
	 * Returns 0 both for an unknown player number and for a player whose id was never set.
	 */
	public int getPlayerId(int playerNumber) {
		int temp = 0;
		if(playerNumber == 1){
			temp = playerId1;
		}
		else if(playerNumber == 2){
			temp = playerId2;
		}
		return temp;
	}

	public void setPlayerId(int value, int playerNumber) {
		if (playerNumber == 1) {
			playerId1 = value;
		} else if (playerNumber == 2) {
			playerId2 = value;
		}
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}
}
