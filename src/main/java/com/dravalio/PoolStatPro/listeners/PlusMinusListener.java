package com.dravalio.PoolStatPro.listeners;

import android.view.View;
import android.widget.TextView;

public class PlusMinusListener
		implements View.OnClickListener
{
	private TextView _textView;
	private int difference;
	private int limit;
	private int upperLimit;
	
	public PlusMinusListener(TextView view, int diff)
	{
		_textView = view;
		difference = diff;
		limit = 0;
	}
	public PlusMinusListener(TextView view, int diff, int lowerLimit)
	{
		_textView = view;
		difference = diff;
		limit = lowerLimit;
		_textView.setText(""+lowerLimit);
	}
	public PlusMinusListener(TextView view, int diff, int lowerLimit, int upperLimit)
	{
		_textView = view;
		difference = diff;
		limit = lowerLimit;
		_textView.setText(""+lowerLimit);
	}
	
	@Override
	public void onClick(View v)
	{
		int temp = Integer.parseInt(_textView.getText()+"");
		temp += difference * 1;
		
		if(temp >= limit)
			_textView.setText(String.valueOf(temp));
	}

}
