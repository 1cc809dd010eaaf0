/*
 * Holds a match's two player ids and its race length, and inserts them as one row of the matches
 * table, keeping the new row id. The winner exists only in memory: saveMatch does not write it, so
 * match_winner stays NULL in the inserted row.
 */
package com.dravalio.PoolStatPro.utils;

import android.content.ContentValues;

public class Match {	
	private int matchId;
	private int player1;
	private int player2;
	private int raceTo; 

	public Match(int player1, int player2, int raceTo){
		this.player1 = player1;
		this.player2 = player2;
		this.raceTo =  raceTo;		
	}
	
	/**
	 * The row id is narrowed to int and then widened back to long for the return; a failed insert
	 * yields -1.
	 */
	public long saveMatch(MySQLiteHelper db) {		
		ContentValues values = new ContentValues();
		values.put("match_player_1", player1); 
		values.put("match_player_2", player2);
		values.put("match_race_to", raceTo);    
		matchId = (int) db.insert("matches", values);
		return matchId; 
	}
	
	// Getters and Setters
	public int getMatchId() {
		return matchId;
	}

	public void setMatchId(int matchId) {
		this.matchId = matchId;
	}

	public int getPlayer1() {
		return player1;
	}

	public void setPlayer1(int player1) {
		this.player1 = player1;
	}

	public int getPlayer2() {
		return player2;
	}

	public void setPlayer2(int player2) {
		this.player2 = player2;
	}

	public int getRaceTo() {
		return raceTo;
	}

	public void setRaceTo(int raceTo) {
		this.raceTo = raceTo;
	}

	private int matchWinner;

	public int getMatchWinner() {
		return matchWinner;
	}

	public void setMatchWinner(int matchWinner) {
		this.matchWinner = matchWinner;
	}
}
