/*
 * Builds a titled row with a numeric field for each player, each with a minus and a plus button
 * that step it by one through a PlusMinusListener. These listeners use the default lower bound of
 * 0 and no upper bound. The constructors inflate the layout, find the views, wire the buttons and
 * set the title in that order, since each step uses fields set by the one before. The getters
 * parse whatever text the fields hold, so values typed by hand are read as well as button counts.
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

public class PlusMinusSet extends LinearLayout
{
	private View _view;

	private String title;
	private TextView _textTitle;
	private EditText _textPlayer1, _textPlayer2;
	private Button _buttonPlayer1Decrease, _buttonPlayer1Increase;
	private Button _buttonPlayer2Decrease, _buttonPlayer2Increase;
	private int limit;

	public PlusMinusSet(Context context, String title)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_view = inflater.inflate(R.layout.plus_minus_set_layout, this, true);

		initUI();
		setListeners();
		setTitle(title);
	}
	
	public PlusMinusSet(Context context, String title, int limit)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_view = inflater.inflate(R.layout.plus_minus_set_layout, this, true);

		initUI();
		setListeners();
		setTitle(title);
	}

	private void initUI()
	{
		_textTitle = (TextView) findViewById(R.id.plus_minus_layout_text_view_title);
		_buttonPlayer1Decrease = (Button) findViewById(R.id.plus_minus_layout_button_player_1_decrease);
		_buttonPlayer1Increase = (Button) findViewById(R.id.plus_minus_layout_button_player_1_increase);
		_buttonPlayer2Decrease = (Button) findViewById(R.id.plus_minus_layout_button_player_2_decrease);
		_buttonPlayer2Increase = (Button) findViewById(R.id.plus_minus_layout_button_player_2_increase);
		_textPlayer1 = (EditText) findViewById(R.id.plus_minus_layout_text_view_player_1);
		_textPlayer2 = (EditText) findViewById(R.id.plus_minus_layout_text_view_player_2);

	}

	private void setListeners()
	{
		// Each field gets its own pair of listeners; the two-argument listener leaves the field's
		// text as the layout set it until the first click.
		_buttonPlayer1Decrease.setOnClickListener(new PlusMinusListener(_textPlayer1, -1));
		_buttonPlayer1Increase.setOnClickListener(new PlusMinusListener(_textPlayer1, 1));
		_buttonPlayer2Decrease.setOnClickListener(new PlusMinusListener(_textPlayer2, -1));
		_buttonPlayer2Increase.setOnClickListener(new PlusMinusListener(_textPlayer2, 1));
	}

	private void setTitle(String title)
	{
		this.title = title;
		_textTitle.setText(title);
	}
	
	public int getPlayer1Value() {
		int temp = 0;
		
		// An empty field reads as 0 without reaching parseInt, which would throw on an empty
		// string; other non-numeric text still throws NumberFormatException.
		if(_textPlayer1.getText().length() > 0)
			temp = Integer.parseInt(_textPlayer1.getText().toString());
		
		return temp;
	}
	
	public int getPlayer2Value() {
		int temp = 0;
		
		// Same rule as for player 1: empty reads as 0 and non-numeric text throws.
		if(_textPlayer2.getText().length() > 0)
			temp = Integer.parseInt(_textPlayer2.getText().toString());
		
		return temp;
	}
}
