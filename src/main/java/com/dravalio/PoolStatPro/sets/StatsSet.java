/*
 * Shows a title with a single value view and lets callers write the value as an int, double or
 * string and read it back as text or as an int.
 */
package com.dravalio.PoolStatPro.sets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalio.PoolStatPro.R;

public class StatsSet extends LinearLayout
{
	private String title;
	private View _view;

	private TextView _textTitle;
	private TextView _textValue;
	
	
	public StatsSet(Context context, String title)
	{		
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_view = inflater.inflate(R.layout.stats_set_layout, this,true);
		
		initUI();
		setTitle(title);
	}

	private void initUI()
	{
		_textTitle = (TextView) findViewById(R.id.stats_set_layout_text_title);
		_textValue = (TextView) findViewById(R.id.stats_set_layout_text_player_1);
	}

	public void setTitle(String title)
	{
		this.title = title;
		_textTitle.setText(title);
	}
	
	public String getStringValue() {
		return _textValue.getText().toString();
	}
	
	public int getIntValue() {
		// Throws NumberFormatException unless the text is an integer, so a value written through
		// the double overload, such as 2.5, cannot be read back here.
		return Integer.parseInt(_textValue.getText().toString());
	}
	
	public void setStats(int stats) {
		_textValue.setText("" + stats);
	}
	
	public void setStats(double stats) {
		// Uses Java's default double-to-string form, so 3.0 shows as "3.0" and getIntValue would
		// then throw on it.
		_textValue.setText(""+stats);
	}
	
	public void setStats(String stats) {
		_textValue.setText(stats);
	}
}
