/*
 * One-player form of the plus/minus row: a titled numeric field with minus and plus buttons that
 * step it by one through PlusMinusListener, never taking it below 0 by clicks. Construction
 * inflates the layout, finds the views, attaches the listeners and sets the title, each step
 * relying on the one before.
 */
package com.dravalio.PoolStatPro.sets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalio.PoolStatPro.R;
import com.dravalio.PoolStatPro.listeners.PlusMinusListener;

public class PlusMinusSingleSet extends LinearLayout {
	private View _view;

	private String title;
	private TextView _textTitle;
	private EditText _textPlayer;
	private Button _buttonPlayerDecrease, _buttonPlayerIncrease;

	public PlusMinusSingleSet(Context context, String title) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_view = inflater.inflate(R.layout.plus_minus_set_single_layout, this,
				true);

		initUI();
		setListeners();
		setTitle(title);
	}

	private void initUI() {
		_textTitle = (TextView) findViewById(R.id.plus_minus_single_layout_text_view_title);
		_buttonPlayerDecrease = (Button) findViewById(R.id.plus_minus_single_layout_button_player_1_decrease);
		_buttonPlayerIncrease = (Button) findViewById(R.id.plus_minus_single_layout_button_player_1_increase);
		_textPlayer = (EditText) findViewById(R.id.plus_minus_single_layout_text_view_player_1);
	}

	private void setListeners() {
		// Both listeners change the same field, so a decrease followed by an increase brings it
		// back to its prior value, unless the decrease was refused at 0.
		_buttonPlayerDecrease.setOnClickListener(new PlusMinusListener(
				_textPlayer, -1));
		_buttonPlayerIncrease.setOnClickListener(new PlusMinusListener(
				_textPlayer, 1));
	}

	private void setTitle(String title) {
		this.title = title;
		_textTitle.setText(title);
	}

	public int getPlayerValue() {
		int temp = 0;

		// Empty text yields 0; non-numeric typed text makes parseInt throw NumberFormatException.
		if (_textPlayer.getText().length() > 0)
			temp = Integer.parseInt(_textPlayer.getText().toString());

		return temp;
	}
}
