/*
 * Single-player form of the breaker row: it inflates its own layout, looks up a title and two
 * groups of three radio buttons, and reports each group's choice as -1, 0 or 1, or 8 when none is
 * checked. It has no spinner, so it records only shot position and spin, not who broke. The
 * lookups in initUI depend on the layout having been inflated into this view first.
 */
package com.dravalio.PoolStatPro.sets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravalio.PoolStatPro.R;

public class BreakerSingleSet extends LinearLayout
{
	private String title;
	private View _view;

	private RadioButton _radioLeft, _radioCenter, _radioRight;
	private RadioButton _radioDraw, _radioCenterHit, _radioFollow;
	private TextView _textTitle;

	public BreakerSingleSet(Context context, String title)
	{		
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root and attach set to true puts the children under this view, so
		// the later findViewById calls resolve.
		_view = inflater.inflate(R.layout.breaker_set_single_layout, this,true);
		
		initUI();
		setListeners();
		setTitle(title);
	}

	private void initUI()
	{	
		_radioLeft = (RadioButton) findViewById(R.id.breaker_set_single_layout_radio_button_left);
		_radioCenter = (RadioButton) findViewById(R.id.breaker_set_single_layout_radio_button_center);
		_radioRight = (RadioButton) findViewById(R.id.breaker_set_single_layout_radio_button_right);
		
		_radioDraw = (RadioButton) findViewById(R.id.breaker_set_single_layout_radio_button_draw);
		_radioCenterHit = (RadioButton) findViewById(R.id.breaker_set_single_layout_radio_button_center_hit);
		_radioFollow = (RadioButton) findViewById(R.id.breaker_set_single_layout_radio_button_follow);
		
		_textTitle = (TextView) findViewById(R.id.breaker_set_single_layout_text_view_title);

	}

	private void setListeners()
	{
	}

	private void setTitle(String title)
	{
		this.title = title;
		_textTitle.setText(title);
	}
	
	public int getSelectedPositionRadioInt() {
		// For example, with only the right button checked, the left and center tests fail and 1 is
		// returned; with none checked, the initial 8 is returned.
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
		// Draw maps to -1, center hit to 0 and follow to 1, tested in that order.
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
