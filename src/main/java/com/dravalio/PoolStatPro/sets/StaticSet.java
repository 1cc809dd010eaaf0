/*
 * Shows a title above two player text views from an inflated layout; apart from the title, nothing
 * here writes to the player views, so they keep whatever text the layout gives them.
 */
package com.dravalio.PoolStatPro.sets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalio.PoolStatPro.R;

public class StaticSet extends LinearLayout
{
	private String title;
	private View _view;

	private TextView _textTitle;
	private TextView _textPlayer1;
	private TextView _textPlayer2;
	
	
	public StaticSet(Context context, String title)
	{		
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_view = inflater.inflate(R.layout.static_set_layout, this,true);
		
		initUI();
		setTitle(title);
	}

	private void initUI()
	{
		_textTitle = (TextView) findViewById(R.id.static_set_layout_text_title);
		_textPlayer1 = (TextView) findViewById(R.id.static_set_layout_text_player_1);
		_textPlayer2 = (TextView) findViewById(R.id.static_set_layout_text_player_2);
	}

	/**
	 * Unlike the other rows, setTitle is public, so callers can retitle the row after
	 * construction.
	 */
	public void setTitle(String title)
	{
		_textTitle.setText(title);
		this.title = title;
	}
}
