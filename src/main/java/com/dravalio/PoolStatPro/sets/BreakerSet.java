/*
 * Builds a titled row in which the user picks which of two named players broke and marks two
 * three-way radio choices, one left/center/right and one draw/center-hit/follow. The constructor
 * must inflate the layout before initUI looks up child views, and initUI must run before setTitle,
 * which writes into the title view. Callers read the choices back through the getters, which map
 * each radio group to -1, 0 or 1, or to 8 when nothing is checked.
 */
package com.dravalio.PoolStatPro.sets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravalio.PoolStatPro.R;
import com.dravalio.PoolStatPro.activities.global.NothingSelectedSpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class BreakerSet extends LinearLayout {
	private String title;
	private String player1Name;
	private String player2Name;
	private View _view;
	private Context context;

	private Spinner _spinnerBreaker;
	private RadioButton _radioLeft, _radioCenter, _radioRight;
	private RadioButton _radioDraw, _radioCenterHit, _radioFollow;
	private TextView _textTitle;

	public BreakerSet(Context context, String title, String player1Name,
			String player2Name) {
		super(context);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root with attach set to true makes the inflated views children of this
		// layout, so the findViewById calls in initUI can find them.
		_view = inflater.inflate(R.layout.breaker_set_layout, this, true);

		this.player1Name = player1Name;
		this.player2Name = player2Name;

		initUI();
		setListeners();
		setTitle(title);
	}

	private void initUI() {
		// The spinner lists exactly the two names given, player 1 first.
		ArrayList<String> spinnerArray = new ArrayList<String>(Arrays.asList(
				player1Name, player2Name));

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
				getContext(), android.R.layout.simple_spinner_dropdown_item,
				spinnerArray);

		_spinnerBreaker = (Spinner) findViewById(R.id.breaker_set_layout_spinner);
		_spinnerBreaker.setPrompt("Select Breaker");
		// The plain adapter is wrapped so the spinner can show a placeholder row from the given
		// layout before any choice is made; it uses the context stored in the constructor.
		_spinnerBreaker.setAdapter(new NothingSelectedSpinnerAdapter(
				spinnerAdapter, R.layout.contact_spinner_row_nothing_selected,
				context));

		_radioLeft = (RadioButton) findViewById(R.id.breaker_set_layout_radio_button_left);
		_radioCenter = (RadioButton) findViewById(R.id.breaker_set_layout_radio_button_center);
		_radioRight = (RadioButton) findViewById(R.id.breaker_set_layout_radio_button_right);

		_radioDraw = (RadioButton) findViewById(R.id.breaker_set_layout_radio_button_draw);
		_radioCenterHit = (RadioButton) findViewById(R.id.breaker_set_layout_radio_button_center_hit);
		_radioFollow = (RadioButton) findViewById(R.id.breaker_set_layout_radio_button_follow);
		
		_textTitle = (TextView) findViewById(R.id.breaker_set_layout_text_view_title);
	}

	private void setListeners() {

	}

	private void setTitle(String title) {
		this.title = title;
		_textTitle.setText(title);
	}
	
	/**
	 * Returns the Spinner's position in the wrapping adapter's numbering; nothing here checks it
	 * against the two-name list.
	 */
	public int getSelectedItemIndex() {
		return _spinnerBreaker.getSelectedItemPosition();
	}
	
	public int getSelectedPositionRadioInt() {
		// 8 marks that no button in the group is checked; the tests run left, center, right, so
		// the first checked button decides the result.
		int tempInt = 8;
		if(_radioLeft.isChecked()) 
			tempInt = -1;
		else if(_radioCenter.isChecked())
			tempInt =  0;
		else if(_radioRight.isChecked())
			tempInt = 1;
		return tempInt;
	}
	
	public int getSelectedEngishRadioInt() {
		// Uses the same encoding as the position group: draw is -1, center hit is 0, follow is 1,
		// and 8 means none is checked.
		int tempInt = 8;
		if(_radioDraw.isChecked())
			tempInt = -1;
		else if(_radioCenterHit.isChecked())
			tempInt = 0;
		else if(_radioFollow.isChecked())
			tempInt = 1;
		return tempInt;
	}
}
