/*
 * Steps the integer shown in a TextView by a fixed amount on each click, keeping the result within
 * an inclusive lower and upper bound; the set rows attach one listener per plus or minus button.
 */
package com.dravalio.PoolStatPro.listeners;

import android.view.View;
import android.widget.TextView;

public class PlusMinusListener
		implements View.OnClickListener
{
	private TextView _textView;
	private int difference;
	private int limit;
	/**
	 * Defaults to Integer.MAX_VALUE, so constructors that take no upper bound leave the count free
	 * to grow.
	 */
	private int upperLimit = Integer.MAX_VALUE;
	
	public PlusMinusListener(TextView view, int diff)
	{
		_textView = view;
		difference = diff;
		// The two-argument form keeps the lower bound at 0 and, unlike the other constructors,
		// leaves the view's existing text as it is.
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
		this.upperLimit = upperLimit;
		_textView.setText(""+lowerLimit);
	}
	
	@Override
	public void onClick(View v)
	{
		// Empty text counts as 0; non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		int temp = _textView.getText().length() > 0 ? Integer.parseInt(_textView.getText()+"") : 0;
		temp += difference;
		
		// Out-of-range results are dropped, not clamped: with a lower bound of 0 and text "0", a
		// -1 click gives -1, so the text stays "0".
		if(temp >= limit && temp <= upperLimit)
			_textView.setText(String.valueOf(temp));
	}

}
