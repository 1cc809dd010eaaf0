/*
 * Sets up a new match: the user picks 8-ball or 9-ball, one or two players and a race-to count,
 * then starts play. Player rows are rebuilt by initP1 and initP2 from the player names in the
 * database. When there are too few players, a row shows a create button instead of a spinner.
 * Create and "+" buttons open NewPlayerActivity, and onActivityResult rebuilds the rows and
 * selects the returned name. Spinner position 0 means no choice has been made, so name index
 * equals position minus one. Start checks the choices, saves a Match, passes its settings in a
 * Bundle to SingleGameActivity or GameActivity, then finishes.
 */
package com.dravalio.PoolStatPro.activities.match;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravalio.PoolStatPro.R;
import com.dravalio.PoolStatPro.activities.global.NewPlayerActivity;
import com.dravalio.PoolStatPro.activities.global.NothingSelectedSpinnerAdapter;
import com.dravalio.PoolStatPro.listeners.PlusMinusListener;
import com.dravalio.PoolStatPro.utils.Match;
import com.dravalio.PoolStatPro.utils.MySQLiteHelper;

import java.util.ArrayList;

/**
 * Activity for creating a match.
 */
public class NewMatchActivity extends Activity implements OnClickListener, OnCheckedChangeListener {

	private Button _titleButton;
	private TextView _titleText;
	private Button _startButton;
	private TextView _textPlayer1;
	private TextView _textPlayer2;
	private RadioButton _9BallRadio;
	private RadioButton _8BallRadio;
	private RadioButton _1PlayerRadio;
	private RadioButton _2PlayerRadio;
	private RadioGroup _group;
	private LinearLayout _player1Layout;
	private LinearLayout _player2Layout;
	private Button _createPlayer1;
	private Button _createPlayer2;
	private Spinner _spinnerPlayer1;
	private Spinner _spinnerPlayer2;
	private Button _plusPlayer1;
	private Button _plusPlayer2;
	/**
	 * Player names loaded from the helper by refreshSpinners. Spinner position p maps to index p-1
	 * here.
	 */
	private ArrayList<String> spinnerArray;
	private TextView _raceText;
	private Button _raceToInc;
	private Button _raceToDec;
	private ArrayAdapter<String> spinnerAdapter;
	private MySQLiteHelper helper;
	/**
	 * Time of the last accepted click, used for a 500 ms debounce in onClick.
	 */
	private long _clickTimeElapsed = 0;
	
	@Override
		public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Android requires requestWindowFeature before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.new_match_layout);       
        // The custom title bar is installed here, so its views (quit button, titleTextView) can
        // only be looked up afterwards. That is why initUI runs after this line.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_layout);
        
        initUI();
        
        // default selection
        _8BallRadio.setChecked(true);
        _1PlayerRadio.setChecked(true);
		}
	
	private void initUI(){	
        
        // get UI
        _startButton = (Button)findViewById(R.id.new_match_layout_button_start_match);
        _startButton.setOnClickListener(this);
        _titleButton = (Button)findViewById(R.id.title_bar_layout_button_quit);
        _titleButton.setOnClickListener(this);
        _titleText = (TextView)findViewById(R.id.titleTextView);
        _titleText.setText("CREATE MATCH");
        _8BallRadio = (RadioButton)findViewById(R.id.new_match_layout_radio_8_ball);
        _9BallRadio = (RadioButton)findViewById(R.id.new_match_layout_radio_9_ball);
        _1PlayerRadio = (RadioButton)findViewById(R.id.new_match_layout_radio_player_1);
        _2PlayerRadio = (RadioButton)findViewById(R.id.new_match_layout_radio_player_2);
        _group = (RadioGroup)findViewById(R.id.new_match_layout_radio_group);
        _group.setOnCheckedChangeListener(this);
        _player1Layout = (LinearLayout)findViewById(R.id.new_match_layout_player_1_layout);
        _player2Layout = (LinearLayout)findViewById(R.id.new_match_layout_player_2_layout);
        _raceText = (TextView)findViewById(R.id.new_match_layout_text_view_race_to);
        // The race count starts at 1. The two listeners below both adjust this same text view, one
        // in each direction.
        _raceText.setText("1");
        _raceToInc = (Button)findViewById(R.id.new_match_layout_button_increase);
        _raceToInc.setOnClickListener(new PlusMinusListener(_raceText, 1, 1));
        _raceToDec = (Button)findViewById(R.id.new_match_layout_button_decrease);
        _raceToDec.setOnClickListener(new PlusMinusListener(_raceText, -1, 1));
        helper = new MySQLiteHelper(this);
        
        // Both spinners are still null at this point, so this call only loads spinnerArray, which
        // the start checks read.
        refreshSpinners();
  
	}

	/**
	 * Rebuilds the player 1 row and empties the player 2 row, so one-player mode shows nothing
	 * there. Two-player mode calls initP2 right after to fill it again. Each call creates a new
	 * spinner, which drops any previous selection; callers restore it themselves.
	 */
	private void initP1(){
		_player1Layout.removeAllViews();
		_player2Layout.removeAllViews();
		_textPlayer1 = (TextView)findViewById(R.id.new_match_layout_text_player_1_label);
		_textPlayer1.setText("Player 1");
		if(_textPlayer2 != null){
			_textPlayer2.setText("");
		}
		// True only when the database holds no player names.
		if(!(helper.getAllPlayerNames().size()>=1)){
			_createPlayer1 = new Button(this);
			_createPlayer1.setText("Create Player 1");
			_createPlayer1.setBackgroundResource(R.drawable.custom_button);
			_createPlayer1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			_createPlayer1.setTextColor(Color.WHITE);
			// Ids 101 to 104 are matched in onClick, and they also decide the request code passed
			// to NewPlayerActivity.
			_createPlayer1.setId(101);
			_createPlayer1.setOnClickListener(this);
			_player1Layout.addView(_createPlayer1);
			_player1Layout.invalidate();
		}
		else{
			_spinnerPlayer1 = new Spinner(this);
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()), 4.0f);
			_spinnerPlayer1.setLayoutParams(params);	
			_plusPlayer1 =  new Button(this);
			_plusPlayer1.setText("+");
			_plusPlayer1.setBackgroundResource(R.drawable.custom_button);
			_plusPlayer1.setTextColor(Color.WHITE);
			TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(0, TableLayout.LayoutParams.MATCH_PARENT, 10.0f);
			_plusPlayer1.setLayoutParams(params2);
			_plusPlayer1.setId(103);
			_plusPlayer1.setOnClickListener(this);
			_player1Layout.addView(_spinnerPlayer1);
			_player1Layout.addView(_plusPlayer1);
			// Attaches the adapter to the new spinner, and re-attaches it to player 2's spinner if
			// one exists.
			refreshSpinners();
		}
	}

	/**
	 * Player 2 needs at least two stored names, because it must differ from player 1; otherwise a
	 * create button is shown instead.
	 */
	private void initP2(){
		_player2Layout.removeAllViews();
		_textPlayer2 = (TextView)findViewById(R.id.new_match_layout_text_player_2_label);
		_textPlayer2.setText("Player 2");
		if(!(helper.getAllPlayerNames().size()>=2)){
			_createPlayer2 = new Button(this);
			_createPlayer2.setText("Create Player 2");
			_createPlayer2.setBackgroundResource(R.drawable.custom_button);
			_createPlayer2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			_createPlayer2.setTextColor(Color.WHITE);
			_createPlayer2.setId(102);
			_createPlayer2.setOnClickListener(this);
			_player2Layout.addView(_createPlayer2);
			_player2Layout.invalidate();
		}
		else{
			_spinnerPlayer2 = new Spinner(this);
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()), 4.0f);
			_spinnerPlayer2.setLayoutParams(params);	
			_plusPlayer2 = new Button(this);
			_plusPlayer2.setText("+");
			_plusPlayer2.setBackgroundResource(R.drawable.custom_button);
			_plusPlayer2.setTextColor(Color.WHITE);
			TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(0, TableLayout.LayoutParams.MATCH_PARENT, 10.0f);
			_plusPlayer2.setLayoutParams(params2);	
			_plusPlayer2.setId(104);
			_plusPlayer2.setOnClickListener(this);
			_player2Layout.addView(_spinnerPlayer2);
			_player2Layout.addView(_plusPlayer2);
			refreshSpinners();
			// For example, if both spinners sit on the empty row 0, player 2 moves to position 1,
			// the first name.
			if(_spinnerPlayer1.getSelectedItemPosition() == _spinnerPlayer2.getSelectedItemPosition()){
				_spinnerPlayer2.setSelection(1);
			}
		}
	}
	
	/**
	 * Each case saves player 1's position before initP1 replaces the spinner, then restores it.
	 * The value -1 marks that no spinner existed yet.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	  // checkedId is the RadioButton selected
		int player1Position;
		
		switch(checkedId)
		  {
		  case R.id.new_match_layout_radio_player_1: // 1 Player
			  	player1Position = -1;
			  	if(_spinnerPlayer1 != null){
			  		player1Position = _spinnerPlayer1.getSelectedItemPosition();
			  	}
			  		
			  	initP1();
			  	
			  	if(player1Position > -1){
			  		_spinnerPlayer1.setSelection(player1Position);
			  	}
			  	
		       	break;
		  case R.id.new_match_layout_radio_player_2: // 2 Players
			  	player1Position = -1;
			  	if(_spinnerPlayer1 != null){
			  		player1Position = _spinnerPlayer1.getSelectedItemPosition();
			  	}
			  	
			  	initP1();
			    initP2();
			    
			    if(player1Position > -1){
			  		_spinnerPlayer1.setSelection(player1Position);
			  	}
			   
			    if(_spinnerPlayer2 != null){
			  		_spinnerPlayer2.setSelection(-1);
			  	}
			    
		    	break;
		
		  }
	}
	
	public void onClick(View v) {
		
		// Clicks within 500 ms of the last accepted one are ignored entirely, including start and
		// quit.
		if ( SystemClock.elapsedRealtime() - _clickTimeElapsed > 500 )
		{
			_clickTimeElapsed = SystemClock.elapsedRealtime();
			
			switch(v.getId()) {
				// Create buttons and "+" buttons share one path: request code 101 targets the
				// player 1 side, and 102 targets the player 2 side.
				case 101: //createPlayer
					Intent i = new Intent(this, NewPlayerActivity.class);
		            startActivityForResult(i, 101);
					break;
				case 102: //createPlayer2
					i = new Intent(this, NewPlayerActivity.class);
		            startActivityForResult(i, 102);
					break;
				case 103:
					i = new Intent(this, NewPlayerActivity.class);
					startActivityForResult(i, 101);
					break;
				case 104:
					i = new Intent(this, NewPlayerActivity.class);
					startActivityForResult(i, 102);
					break;
				case R.id.new_match_layout_button_start_match:
					// The checks below run in sequence, so more than one toast can appear for a
					// single click.
					boolean valid = true;
					
					if(valid && spinnerArray == null){
						valid = false;
						Toast.makeText(this, "Please create a player.", Toast.LENGTH_SHORT).show();
					}
					
					if(valid && _1PlayerRadio.isChecked() && spinnerArray.size() < 1)
					{
						valid = false;
						Toast.makeText(this, "Please create a player.", Toast.LENGTH_SHORT).show();
					}
					if(_2PlayerRadio.isChecked() && spinnerArray.size() < 2)
					{
						valid = false;
						Toast.makeText(this, "Two players are required in this mode. Create players using the buttons above.", Toast.LENGTH_SHORT).show();
					}
					
					if(valid)
						if(_2PlayerRadio.isChecked() && valid && _spinnerPlayer1.getSelectedItemPosition() == _spinnerPlayer2.getSelectedItemPosition() && _2PlayerRadio.isChecked()){
						valid = false;
						Toast.makeText(this, "Please select two different players.", Toast.LENGTH_SHORT).show();
						}
					
					// Position 0 is the empty prompt row, so it counts as no player chosen.
					if(_spinnerPlayer1 != null && _spinnerPlayer1.getSelectedItemPosition() == 0){
						valid=false;
						Toast.makeText(this, "Please select a player.", Toast.LENGTH_SHORT).show();
					}
					
					if(_2PlayerRadio.isChecked() && _spinnerPlayer2 != null && _spinnerPlayer2.getSelectedItemPosition() == 0){
						valid=false;
						Toast.makeText(this, "Please select a player.", Toast.LENGTH_SHORT).show();
					}
					
					
					if(valid){
						i = new Intent(this, SingleGameActivity.class);
						
						if(_2PlayerRadio.isChecked()) i = new Intent(this, GameActivity.class);
						
						Bundle b = new Bundle();
						int ids[] = new int[3];
						// Converts the spinner position to a list index; for example, position 2
						// gives spinnerArray index 1.
						ids[0] = helper.getPlayerIdByName(spinnerArray.get(_spinnerPlayer1.getSelectedItemPosition()-1));
						if(_2PlayerRadio.isChecked()){
							ids[1] = helper.getPlayerIdByName(spinnerArray.get(_spinnerPlayer2.getSelectedItemPosition()-1));
						}
						// In one-player mode ids[1] keeps Java's default of 0.
						ids[2] = Integer.parseInt(_raceText.getText().toString());
						
						Match m = new Match(ids[0], ids[1], ids[2]);
						// The saved match id is narrowed from long to int for the Bundle.
						int matchId = (int) m.saveMatch(helper);
						b.putInt("MATCH_ID", matchId);
						
						if(_2PlayerRadio.isChecked())
						b.putInt("PLAYERS", 2);
						else
							b.putInt("PLAYERS", 1);
							
						// TYPE is -1 for 8-ball and 1 for 9-ball.
						if(_8BallRadio.isChecked())
							b.putInt("TYPE", -1);
						else
							b.putInt("TYPE", 1);
						
						b.putInt("PLAYER_1_ID", m.getPlayer1());
						if(_2PlayerRadio.isChecked()) 
							b.putInt("PLAYER_2_ID", m.getPlayer2());
						
						// The game screen starts at game 1 with an empty win list.
						b.putInt("GAME", 1);
						b.putInt("RACE", m.getRaceTo());
						b.putStringArrayList("WIN_LIST", new ArrayList<String>());
						
						i.putExtras(b);
						startActivity(i);
						// Finishing removes this screen, so going back from the game does not
						// return here.
						this.finish();
					}
					break;
				case R.id.title_bar_layout_button_quit:
					this.onBackPressed();
					this.finish();
					break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back simply closes the setup screen without saving anything.
		this.finish();
		
	}
	
	/**
	 * Reloads names from the database and wraps one shared ArrayAdapter in a
	 * NothingSelectedSpinnerAdapter for each existing spinner. Setting a new adapter resets the
	 * selection.
	 */
	private void refreshSpinners(){
		spinnerArray = new ArrayList<String>(helper.getAllPlayerNames()); 
		
		spinnerAdapter = 
		new ArrayAdapter<String>(this, 
		android.R.layout.simple_spinner_dropdown_item, 
		spinnerArray);
		
		if(_spinnerPlayer1 != null){
			_spinnerPlayer1.setPrompt("Select Player");
			_spinnerPlayer1.setAdapter(new NothingSelectedSpinnerAdapter(
					spinnerAdapter, R.layout.contact_spinner_row_nothing_selected, this));
		}
		if(_spinnerPlayer2 != null){
			_spinnerPlayer2.setPrompt("Select Player");
			_spinnerPlayer2.setAdapter(new NothingSelectedSpinnerAdapter(
					spinnerAdapter, R.layout.contact_spinner_row_nothing_selected, this));
		}
		
	}
	
	/**
	 * Linear search for the first equal name. If no name matches, the selection stays unchanged.
	 */
	private void setSelectedName(Spinner s, String selectedName){
		for(int i = 0; i<spinnerArray.size(); i++){
			if(spinnerArray.get(i).equals(selectedName)){
				s.setSelection(i+1); // +1 for prompt correction
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed player creation leaves the screen as it was.
		if (resultCode == Activity.RESULT_OK) {
			// A new player 1 rebuilds the rows for the current mode and selects the returned name
			// in player 1's spinner. A spinner exists at this point because at least one player is
			// now stored.
			if (requestCode == 101){
				refreshSpinners();
				
				if(_1PlayerRadio.isChecked()){
					initP1();
					setSelectedName(_spinnerPlayer1, data.getStringExtra("NAME"));
				}
				else if(_2PlayerRadio.isChecked()){
					initP1();
					initP2();
					setSelectedName(_spinnerPlayer1, data.getStringExtra("NAME"));
				}
			}
			else if(requestCode == 102){
				// Player 1's choice is saved first because the rebuild below replaces its spinner;
				// it falls back to the empty row 0.
				int player1Position = _spinnerPlayer1 != null ? _spinnerPlayer1.getSelectedItemPosition() : 0;
				refreshSpinners();
				
				// In one-player mode a new player 2 only reloads the names. In two-player mode the
				// new name goes to player 2 and player 1's saved position is restored.
				if(_2PlayerRadio.isChecked()){
					initP1();
					initP2();
					if(_spinnerPlayer2 != null)
						setSelectedName(_spinnerPlayer2, data.getStringExtra("NAME"));
					_spinnerPlayer1.setSelection(player1Position);
				}
			}

		}
		}
	
}
