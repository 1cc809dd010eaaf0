/*
 * Records the result and statistics of one game in a race-to-N pool match, then moves on to the
 * next game or to the end of the match. onCreate reads the match state from the intent extras,
 * builds the player labels, the winner spinner and one input row per statistic, and starts a 250
 * ms timer that warns once when the shots made cover every ball in the rack. Pressing Next checks
 * that a winner and a breaker are chosen and appends the winner to the running win list. It then
 * saves the game and each player's figures through the database helper. Finally it restarts this
 * activity for the next game, or opens EndMatchActivity once either player's win count reaches the
 * race target, passing the updated match state along.
 */
package com.dravalio.PoolStatPro.activities.match;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dravalio.PoolStatPro.R;
import com.dravalio.PoolStatPro.activities.global.NothingSelectedSpinnerAdapter;
import com.dravalio.PoolStatPro.activities.global.NotificationActivity;
import com.dravalio.PoolStatPro.sets.BreakerSet;
import com.dravalio.PoolStatPro.sets.PlusMinusSet;
import com.dravalio.PoolStatPro.sets.StaticSet;
import com.dravalio.PoolStatPro.utils.Game;
import com.dravalio.PoolStatPro.utils.MySQLiteHelper;
import com.dravalio.PoolStatPro.utils.Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity implements View.OnClickListener{

	private Button _buttonNext;
	private TextView _textGame, _textPlayer1Name, _textPlayer2Name;
	private Spinner _spinnerWinner;
	private LinearLayout _adLayout, _gameLayout;
	
	private int gameNumber, raceTo, player1Id, player2Id, matchId, gameType;
	private String player1Name, player2Name;
	private ArrayList<String> winList;
	private MySQLiteHelper helper;
    /**
     * Time of the last accepted Next click, used by onClick to drop repeat taps within one second.
     */
    private long _clickTimeElapsed;
    
    private BreakerSet _breakerSet;
    private PlusMinusSet _shotsMade, _safteysMade, _safteysMissed, _misses, _startingRunBall, _lastBallInTheRun, _longestRun, _scratches;
    private StaticSet _shotsTaken, _safteys;
    private Activity _this;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Makes the shots-made warning fire at most once per game, even if the timer ticks again
     * before it is cancelled.
     */
    private Boolean hasNotified = false;
 	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// initData must run before initUI because the title and name labels use the loaded game
		// number and names. initUI must run before setInputFields and the ad code because they add
		// views to layouts it looks up.
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_layout);
		initData();
		initUI();
		setInputFields();
		addListeners();
		setTimer();
        
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("39A1E3DEB31AA5BFEE7BB920A4616054").build();
        mAdView.loadAd(adRequest);
        _adLayout.addView(mAdView);
	}
	
	private void setTimer(){
		// Inside the anonymous TimerTask, "this" is the task itself, so the activity is kept here
		// to build the Intent.
		_this = this;
		
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				//14 is the amount of balls on the table for a 14/1
				int type = gameType;
				// A negative game type gives a 14-ball threshold and a positive one gives 9. For
				// example, in 9-ball, 5 made by player 1 plus 4 made by player 2 gives 9 >= 9,
				// which triggers the notice.
				if(type < 0){
					type = 14;
				} else if(type > 0){
					type = 9;
				}
				
				try{
				
					if(!hasNotified){
					      if(_shotsMade.getPlayer1Value() + _shotsMade.getPlayer2Value() >= type){
						          Intent i = new Intent(_this, NotificationActivity.class);
						          i.putExtra("TEXT", "The number of SHOTS MADE you have selected indicates that all the balls in this game have been sunk.");
						          startActivity(i);
						          hasNotified = true;
						          timer.cancel();
						          cancel();
					      }
			    		}
				}catch(NullPointerException e){ }
				
	    		}
		};	
		// First check after 250 ms, then every 250 ms until the threshold is reached or the
		// activity stops the timer.
		timer.scheduleAtFixedRate(timerTask, 250, 250);
	}
	
	private void initData() {
        helper = new MySQLiteHelper(this);
        Bundle b = getIntent().getExtras();
        
        player1Id = b.getInt("PLAYER_1_ID");
        player2Id = b.getInt("PLAYER_2_ID");
        gameNumber = b.getInt("GAME");
        raceTo = b.getInt("RACE");
        // The win list arrives from the previous game and is appended to and forwarded by onClick,
        // so it holds every winner in the match so far.
        winList = b.getStringArrayList("WIN_LIST");
        player1Name = helper.getPlayerNameById(player1Id);
        player2Name = helper.getPlayerNameById(player2Id);
        matchId = b.getInt("MATCH_ID");
        gameType = getIntent().getExtras().getInt("TYPE");
		}

	private void initUI() {
		_gameLayout = (LinearLayout)findViewById(R.id.game_layout_linear_layout);
		_buttonNext = (Button)findViewById(R.id.game_layout_button_next);
		_textGame = (TextView)findViewById(R.id.game_layout_text_view_title);
        _textGame.setText("GAME " + gameNumber);
		_textPlayer1Name = (TextView)findViewById(R.id.game_layout_text_view_player_1_name);
		_textPlayer1Name.setText(player1Name);
		_textPlayer2Name = (TextView)findViewById(R.id.game_layout_text_view_player_2_name);
		_textPlayer2Name.setText(player2Name);
		
        ArrayList<String> spinnerArray = new ArrayList<String>(Arrays.asList(player1Name, player2Name));
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        
        _spinnerWinner =  (Spinner)findViewById(R.id.game_layout_spinner_winner);
        _spinnerWinner.setAdapter(spinnerAdapter);
        _spinnerWinner.setPrompt("Select Winner");
        // The plain adapter is wrapped so the spinner shows a placeholder row at position 0.
        // onClick treats that position as no winner chosen, 1 as player 1 and anything else as
        // player 2.
        _spinnerWinner.setAdapter(
                new NothingSelectedSpinnerAdapter(spinnerAdapter, R.layout.contact_spinner_row_nothing_selected, this));
        _adLayout = (LinearLayout)findViewById(R.id.game_layout_adview);
        
        
	}
	
	private void setInputFields(){

		// Only these rows are added to the layout, so they are the only statistics the user can
		// enter here.
		_breakerSet = new BreakerSet(this, "BREAKER", player1Name, player2Name);
		_shotsMade = new PlusMinusSet(this, "SHOTS MADE");
		_misses = new PlusMinusSet(this, "SHOTS MISSED");
		_safteysMade = new PlusMinusSet(this, "SAFTEYS MADE");
		_safteysMissed = new PlusMinusSet(this,"SAFTEYS MISSED");
		_startingRunBall = new PlusMinusSet(this, "STARTING RUN BALL");
		_lastBallInTheRun = new PlusMinusSet(this, "LAST BALL IN THE RUN");
		_longestRun = new PlusMinusSet(this, "LONGEST RUN");
		_scratches = new PlusMinusSet(this,"SCRATCHES");
		
		_gameLayout.addView(_breakerSet);
		_gameLayout.addView(_shotsMade);
		_gameLayout.addView(_misses);
		_gameLayout.addView(_scratches);
		_gameLayout.addView(_safteysMade);
		_gameLayout.addView(_safteysMissed);
		_gameLayout.addView(_startingRunBall);
		_gameLayout.addView(_lastBallInTheRun);
	}
	
	private void addListeners() {
		_buttonNext.setOnClickListener(this);
	}
	
	/**
	 * Builds the game record from the input rows, with keys matching those read back by Game and
	 * Player. Totals are derived, for example shots = made + missed, so 6 made and 2 missed stores
	 * 8 shots with 2 misses.
	 */
	private Bundle getData(String winnerName){
		
		Bundle b = new Bundle();
				
		b.putInt("game_match_id", matchId);
		b.putInt("game_number", gameNumber);
		
		// onClick only calls this after rejecting breaker index 0, so one of these two branches
		// sets the breaker id.
		if(_breakerSet.getSelectedItemIndex() == 1){
            b.putInt("game_breaker_id", player1Id);
        }else if(_breakerSet.getSelectedItemIndex() == 2){
            b.putInt("game_breaker_id", player2Id);
        }
        
		            
		b.putInt("game_break_position", _breakerSet.getSelectedPositionRadioInt());
		b.putInt("game_break_english", _breakerSet.getSelectedEngishRadioInt());
		b.putInt("game_player_1_id", player1Id);
		b.putInt("game_player_1_shots", _shotsMade.getPlayer1Value() + _misses.getPlayer1Value());
		b.putInt("game_player_1_misses", _misses.getPlayer1Value());
		b.putInt("game_player_1_scratches", _scratches.getPlayer1Value());
		b.putInt("game_player_1_safteys", _safteysMade.getPlayer1Value() + _safteysMissed.getPlayer1Value());
		b.putInt("game_player_1_safteys_missed", _safteysMissed.getPlayer1Value());
		// The run length is last ball minus starting ball. For example, a run from ball 3 to ball
		// 9 stores 6.
		b.putInt("game_player_1_longest_run", _lastBallInTheRun.getPlayer1Value() - _startingRunBall.getPlayer1Value());
		b.putInt("game_player_2_id", player2Id);
		b.putInt("game_player_2_shots", _shotsMade.getPlayer2Value() + _misses.getPlayer2Value());
		b.putInt("game_player_2_misses", _misses.getPlayer2Value());
		b.putInt("game_player_2_scratches", _scratches.getPlayer2Value());
		b.putInt("game_player_2_safteys", _safteysMade.getPlayer2Value() + _safteysMissed.getPlayer2Value());
		b.putInt("game_player_2_safteys_missed", _safteysMissed.getPlayer2Value());
		b.putInt("game_player_2_longest_run", _lastBallInTheRun.getPlayer2Value() - _startingRunBall.getPlayer2Value());
		// The winner is stored as an id, found by looking up the chosen name in the database.
		b.putInt("game_winner", helper.getPlayerIdByName(winnerName));
		b.putInt("game_type", getIntent().getExtras().getInt("TYPE"));
		
		return b;
	}
	
	@Override
	public void onBackPressed() {
		timer.cancel();
		timerTask.cancel();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
	public void onClick(View v) {
        // A click within 1000 ms of the last accepted one is ignored. For example, with clicks at
        // 5000 ms and then 5800 ms, the second gives 800 <= 1000 and returns, which stops a double
        // tap from saving the game twice.
        if (SystemClock.elapsedRealtime() - _clickTimeElapsed <= 1000){
        	return;
        }
        _clickTimeElapsed = SystemClock.elapsedRealtime();
        
		switch(v.getId()){
		case R.id.game_layout_button_next:
			boolean valid = true;
			
		    if(_spinnerWinner.getSelectedItemPosition() == 0){
		    	valid = false;
		    	Toast.makeText(this, "Please select a winner.", Toast.LENGTH_SHORT).show();
		    }
		   
		    // The breaker is only checked once a winner is chosen, so at most one toast shows per
		    // click.
		    if(valid && _breakerSet.getSelectedItemIndex() == 0){
		    	valid = false;
		    	Toast.makeText(this, "Please select a breaker.", Toast.LENGTH_SHORT).show();
		    }
		    
		    if(valid){
	    		String winnerName;
	    		if(_spinnerWinner.getSelectedItemPosition() == 1){
	    			winnerName = player1Name;
	    		} else {
	    			winnerName = player2Name;
	    		}
			    
			    winList.add(winnerName);
			    
			    int player1WinCount = 0;
			    int player2WinCount = 0;
				
			   // Wins are counted by name across the whole match. For example, with a race to 3
			   // and the list [A, B, A] plus a new win for A, player A reaches 3 and the match
			   // ends.
			   for(int i=0; i<winList.size(); i++){
					if(winList.get(i).equals(player1Name)){
						player1WinCount++;
					} else if(winList.get(i).equals(player2Name)){
						player2WinCount++;
					}
			   }
			   
			   Bundle data = getData(winnerName);
				
			   	Bundle b = new Bundle();
				Game game = new Game(data);
				// The game row is saved before the player rows, and each player is given its
				// position, 1 or 2, so it reads its own set of keys from the game.
				game.saveGame(helper);
				Player player1 = new Player(helper, data.getInt("game_player_1_id"));
				player1.saveGameData(helper, game, 1);
				Player player2 = new Player(helper, data.getInt("game_player_2_id"));
				player2.saveGameData(helper, game, 2);		
			
			    b.putString("PLAYER_1_NAME", player1Name);
			    b.putString("PLAYER_2_NAME", player2Name);
			    b.putStringArrayList("WIN_LIST", winList);
			    b.putString("WINNER_NAME", winnerName);
			    b.putInt("MATCH_ID", matchId);
			    b.putInt("PLAYER_1_ID", player1Id);
			    b.putInt("PLAYER_2_ID", player2Id);
			    // The next game's extras carry the same players, race and type with the game
			    // number raised by one.
			    b.putInt("GAME",  gameNumber + 1);
			    b.putInt("RACE", raceTo);
			    b.putInt("TYPE", getIntent().getExtras().getInt("TYPE"));
			    b.putStringArrayList("WIN_LIST", winList);
			    
				// A zero match id is read again from the incoming extras before it is forwarded.
				if(matchId == 0){
					matchId = getIntent().getExtras().getInt("MATCH_ID");
				}

	    		b.putInt("MATCH_ID", matchId);
			    
			    // A player who reaches the race target ends the match. Otherwise a new
			    // GameActivity starts for the next game. Every branch stops the timer and finishes
			    // this screen, so only one game screen stays on the back stack.
			    if(player1WinCount >= raceTo){
					Intent i = new Intent(this, EndMatchActivity.class);	
					i.putExtras(b);
					startActivity(i);
					timer.cancel();
					timerTask.cancel();
					finish();
			    } else if(player2WinCount >= raceTo){
					Intent i = new Intent(this, EndMatchActivity.class);	
					i.putExtras(b);
					startActivity(i);
					timer.cancel();
					timerTask.cancel();
					finish();
			    } else{
			    	Intent i = new Intent(this, GameActivity.class);	
			    	i.putExtras(b);
					startActivity(i);	
					timer.cancel();
					timerTask.cancel();
			    	finish();
			    }
		    }
			
			break;
		}
	}
}
