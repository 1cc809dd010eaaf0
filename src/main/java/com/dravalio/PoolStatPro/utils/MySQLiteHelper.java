/*
 * Owns the app's SQLite database and every read and write against it. SQLiteOpenHelper calls
 * onCreate to build the players, matches, runs and games tables the first time the database is
 * opened, and calls onUpgrade when DATABASE_VERSION is raised. Each data method opens a writable
 * handle, runs one query or change, and closes the handle before returning, so no connection stays
 * open between calls. Game and Match send their rows through insert, and the player lookups each
 * return their own value for a missing row.
 */
package com.dravalio.PoolStatPro.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which discards
	 * all stored data.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "PoolStatProDB";
	private static final String TABLE_PLAYERS = "players";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null,  DATABASE_VERSION);
	}

	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";

	private static final String[] COLUMNS = {KEY_ID,KEY_NAME};

	/**
	 * getPlayerDataById reads players columns by index 0 to 18 in this exact order, so any new
	 * column must be appended or those indexes updated. The games columns match the keys
	 * Game.saveGame puts.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQL statement to create player table
		String CREATE_PLAYER_TABLE = "CREATE TABLE players ( " +
				"player_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"player_name TEXT,"+
				"player_games INTEGER,"+
				"player_wins INTEGER,"+
				"player_losses INTEGER,"+
				"player_shots INTEGER,"+
				"player_misses INTEGER,"+
				"player_safteys INTEGER,"+
				"player_safteys_missed INTEGER,"+
				"player_scratches INTEGER,"+
				"player_left_breaks INTEGER,"+
				"player_center_breaks INTEGER,"+
				"player_right_breaks INTEGER,"+
				"player_lower_english_breaks INTEGER,"+
				"player_none_english_breaks INTEGER,"+
				"player_upper_english_breaks INTEGER,"+ 
				"player_practices INTEGER,"+
				"player_longest_run INTEGER,"+
				"player_favourite_type INTEGER)";

		// create player table
		db.execSQL(CREATE_PLAYER_TABLE);
		
		// SQL statement to create match table
		String CREATE_MATCH_TABLE = "CREATE TABLE matches ( " +
				"match_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"match_player_1 INTEGER,"+
				"match_player_2 INTEGER,"+
				"match_race_to INTEGER,"+
				"match_winner INTEGER)";

		// create match table
		db.execSQL(CREATE_MATCH_TABLE);
		
		// SQL statement to create runs table
		String CREATE_RUN_TABLE = "CREATE TABLE runs ( " +
				"run_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"player_id INTEGER,"+
				"run INTEGER)";

		// create runs table
		db.execSQL(CREATE_RUN_TABLE);

		// SQL statement to create game table
		String CREATE_GAME_TABLE = "CREATE TABLE games ( " +
				"game_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"game_match_id INTEGER,"+
				"game_number INTEGER,"+
				
				"game_player_1_shots INTEGER,"+
				"game_player_1_misses INTEGER,"+
				"game_player_1_safteys INTEGER,"+
				"game_player_1_safteys_missed INTEGER,"+
				"game_player_1_longest_run INTEGER,"+
				"game_player_1_scratches INTEGER,"+

				"game_player_2_shots INTEGER,"+
				"game_player_2_misses INTEGER,"+
				"game_player_2_safteys INTEGER,"+
				"game_player_2_safteys_missed INTEGER,"+
				"game_player_2_longest_run INTEGER,"+
				"game_player_2_scratches INTEGER,"+			
				
				"game_breaker_id INTEGER,"+
				"game_break_position INTEGER,"+
				"game_break_english INTEGER,"+ 
				"game_winner INTEGER,"+
				"game_type INTEGER)";

		// create game table
		db.execSQL(CREATE_GAME_TABLE);
	}
	
	/**
	 * Runs the same players, matches and games statements as onCreate on a newly opened handle,
	 * but builds no runs table. Plain CREATE TABLE throws if the table already exists, so those
	 * three tables must be absent first, as they are after dropTables.
	 */
	public void createTables() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		// SQL statement to create player table
		String CREATE_PLAYER_TABLE = "CREATE TABLE players ( " +
				"player_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"player_name TEXT,"+
				"player_games INTEGER,"+
				"player_wins INTEGER,"+
				"player_losses INTEGER,"+
				"player_shots INTEGER,"+
				"player_misses INTEGER,"+
				"player_safteys INTEGER,"+
				"player_safteys_missed INTEGER,"+
				"player_scratches INTEGER,"+
				"player_left_breaks INTEGER,"+
				"player_center_breaks INTEGER,"+
				"player_right_breaks INTEGER,"+
				"player_lower_english_breaks INTEGER,"+
				"player_none_english_breaks INTEGER,"+
				"player_upper_english_breaks INTEGER,"+
				"player_practices INTEGER,"+
				"player_longest_run INTEGER,"+
				"player_favourite_type INTEGER)";

		// create player table
		db.execSQL(CREATE_PLAYER_TABLE);
		
		// SQL statement to create match table
		String CREATE_MATCH_TABLE = "CREATE TABLE matches ( " +
				"match_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"match_player_1 INTEGER,"+
				"match_player_2 INTEGER,"+
				"match_race_to INTEGER,"+
				"match_winner INTEGER)";

		// create match table
		db.execSQL(CREATE_MATCH_TABLE);

		// SQL statement to create game table
		String CREATE_GAME_TABLE = "CREATE TABLE games ( " +
				"game_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"game_match_id INTEGER,"+
				"game_number INTEGER,"+
				
				"game_player_1_shots INTEGER,"+
				"game_player_1_misses INTEGER,"+
				"game_player_1_safteys INTEGER,"+
				"game_player_1_safteys_missed INTEGER,"+
				"game_player_1_longest_run INTEGER,"+
				"game_player_1_scratches INTEGER,"+

				"game_player_2_shots INTEGER,"+
				"game_player_2_misses INTEGER,"+
				"game_player_2_safteys INTEGER,"+
				"game_player_2_safteys_missed INTEGER,"+
				"game_player_2_longest_run INTEGER,"+
				"game_player_2_scratches INTEGER,"+			
				
				"game_breaker_id INTEGER,"+
				"game_break_position INTEGER,"+
				"game_break_english INTEGER,"+ 
				"game_winner INTEGER,"+
				"game_type INTEGER)";

		// create game table
		db.execSQL(CREATE_GAME_TABLE);
		db.close();
	}

	/**
	 * Drops all four tables before onCreate rebuilds an empty schema, so every player, match, run
	 * and game row is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("PoolStatPro", "onUpgrade");
		// drop the tables if they existed
		db.execSQL("DROP TABLE IF EXISTS players");
		db.execSQL("DROP TABLE IF EXISTS matches");
		db.execSQL("DROP TABLE IF EXISTS runs");
		db.execSQL("DROP TABLE IF EXISTS games");

		// create fresh tables
		this.onCreate(db);
	}

	/**
	 * Sets only player_name; the statistics columns are left NULL until resetPlayer or update
	 * fills them.
	 */
	public void addPlayer(String player) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("player_name", player); // player name

		// 3. insert
		db.insert(TABLE_PLAYERS, // table
				null, //nullColumnHack
				values); // key/value -> keys = column names/ values = column values

		// 4. close
		db.close(); 
	}

	/**
	 * Returns an empty Bundle when no row matches. Otherwise it copies the first row by column
	 * position, so index 1 is player_name and indexes 2 to 18 follow the CREATE TABLE order.
	 */
	public Bundle getPlayerDataById(int id) {
		Bundle player = new Bundle();

		// 1. build the query
		String query = "SELECT * FROM players WHERE player_id =" + "'" + id + "'";
		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		// 3. go over each row
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			player.putInt("player_id",cursor.getInt(0));	
			player.putString("player_name",cursor.getString(1));
			player.putInt("player_games",cursor.getInt(2));
			player.putInt("player_wins",cursor.getInt(3));
			player.putInt("player_losses",cursor.getInt(4));		
			player.putInt("player_shots",cursor.getInt(5));
			player.putInt("player_misses",cursor.getInt(6));
			player.putInt("player_safteys",cursor.getInt(7));
			player.putInt("player_safteys_missed",cursor.getInt(8));
			player.putInt("player_scratches",cursor.getInt(9));
			player.putInt("player_left_breaks",cursor.getInt(10));		
			player.putInt("player_center_breaks",cursor.getInt(11));
			player.putInt("player_right_breaks",cursor.getInt(12));
			player.putInt("player_lower_english_breaks",cursor.getInt(13));
			player.putInt("player_none_english_breaks",cursor.getInt(14));		
			player.putInt("player_upper_english_breaks",cursor.getInt(15));
			player.putInt("player_practices",cursor.getInt(16));
			player.putInt("player_longest_run",cursor.getInt(17));
			player.putInt("player_favourite_type",cursor.getInt(18));
		}
		cursor.close();
		db.close();

		return player;
	}
	
	/**
	 * Zeroes every statistics column while keeping player_id and player_name; an id with no row
	 * updates nothing.
	 */
	public void resetPlayer(int id) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		
		values.put("player_games", 0);
		values.put("player_wins", 0);
		values.put("player_losses", 0);
		values.put("player_shots", 0);
		values.put("player_misses", 0);
		values.put("player_safteys", 0);
		values.put("player_safteys_missed", 0);
		values.put("player_scratches", 0);	
		values.put("player_left_breaks", 0);
		values.put("player_right_breaks", 0);
		values.put("player_center_breaks", 0);
		values.put("player_lower_english_breaks", 0);
		values.put("player_upper_english_breaks", 0);
		values.put("player_none_english_breaks", 0);
		values.put("player_practices", 0);
		values.put("player_longest_run", 0);
		values.put("player_favourite_type", 0);

		// 3. updating row
		db.update(TABLE_PLAYERS, //table
				values, // column/value
				"player_id = ?", // selections
				new String[]{String.valueOf(id)}); //selection args

		// 4. close
		db.close();
	}
	
	/**
	 * condition must contain exactly one ? placeholder, which reference fills. For example,
	 * update("matches", values, "match_id = ?", "7") changes only row 7.
	 */
	public void update(String table, ContentValues values, String condition, String reference) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.update(table, values, condition, new String[]{String.valueOf(reference)});
		
		// 4. close
		db.close();
	}

	/**
	 * Returns an empty string when no row has this id.
	 */
	public String getPlayerNameById(int id) {
		String playerName = "";

		// 1. build the query
		String query = "SELECT player_name FROM players WHERE player_id =" + "'" + id + "'";
		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		// 3. go over each row
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			playerName = cursor.getString(0);	
		}
		cursor.close();
		db.close();

		return playerName;
	}
	
	/**
	 * Returns 0 when no player has this name; AUTOINCREMENT ids start at 1, so 0 never matches a
	 * real row. If names repeat, the first row the cursor yields wins.
	 */
	public int getPlayerIdByName(String playerName) {
		int id = 0;

		// 1. build the query
		String query = "SELECT player_id FROM players WHERE player_name = ?";
		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		// 3. go over each row
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(playerName)});
		if (cursor.moveToFirst()) {
			id = cursor.getInt(0);	
		}
		cursor.close();
		db.close();

		return id;
	}
	
	/**
	 * Shared insert path for Game and Match. It closes the handle and then returns the new row id,
	 * or -1 when SQLiteDatabase.insert fails.
	 */
	public long insert(String table, ContentValues values) {
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		
		// 2. insert 
		long rowId = db.insert(table, // table
				null, //nullColumnHack
				values);
		
		// 3. close
		db.close(); 
		
		return rowId;
	}

	/**
	 * Returns null when the name is absent; only the id and name columns are copied into the
	 * Player.
	 */
	public Player getPlayerByName(String name) {

		// 1. build the query
		String query = "SELECT * FROM players WHERE player_name = ?";

		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 3. read the first matching row into a player
		Player player = null;
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name)});
		if (cursor.moveToFirst()) {
			player = new Player();
			// Column 0 is player_id; it is read as text and parsed back to an int.
			player.setPlayerId(Integer.parseInt(cursor.getString(0)));
			player.setPlayerName(cursor.getString(1));
		}

		cursor.close();
		db.close();
		return player;
	}

	/**
	 * Builds a Player for each row only to pass its name through. The list follows the order the
	 * cursor returns rows in, and is empty when the table has no rows.
	 */
	public List<String> getAllPlayerNames() {
		List<String> players = new LinkedList<String>();

		// 1. build the query
		String query = "SELECT * FROM " + TABLE_PLAYERS;

		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		// 3. go over each row, build player and add its name to list
		Player player = null;
		if (cursor.moveToFirst()) {
			do {
				player = new Player();
				player.setPlayerId(Integer.parseInt(cursor.getString(0)));
				player.setPlayerName(cursor.getString(1));

				// Add player name to list
				players.add(player.getPlayerName());
			} while (cursor.moveToNext());
		}		
		cursor.close();
		db.close();
		return players;
	}
	
	/**
	 * Deletes only the players row; rows in games, matches and runs that store this id are left
	 * unchanged.
	 */
	public void removePlayer(int id){
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.delete(TABLE_PLAYERS, //table name
				"player_id = ?",  // selections
				new String[] { String.valueOf(id) }); //selections args
		
		// 3. close
	    db.close();
	}
	
	/**
	 * VACUUM runs first, then players, games and matches are dropped, while runs is kept. onCreate
	 * is not called again afterwards, because the database file and its version remain, so
	 * createTables has to rebuild the three dropped tables.
	 */
	public void dropTables(){
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.execSQL("VACUUM");
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_PLAYERS);
		db.execSQL("DROP TABLE IF EXISTS games");
		db.execSQL("DROP TABLE IF EXISTS matches");
		
		db.close();
	}
}
