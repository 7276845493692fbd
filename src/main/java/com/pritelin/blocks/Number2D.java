/*
 * Draws a non-negative integer as a row of digit sprites spaced one region width apart. SetNumber
 * stores the decimal digits followed by a -1 end marker, and draw stops at that marker.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Number2D
{
	private final int[]	_number	= new int[16];
	private Sprite[]	_digits;

	public Number2D(Sprite[] dig_)
	{
		_digits = dig_;
		// Until SetNumber is called, the marker in slot 0 makes draw render nothing.
		_number[0] = -1;
	}
	
	public final void draw(Batch batch_, int x_, int y_)
	{
		int dx = _digits[0].getRegionWidth();
		int x = x_;
		for (int i=0; i < 16; i++)
		{
			if(_number[i] < 0) break;
			batch_.draw(_digits[_number[i]], x, y_);
			x += dx;
		}
	}	
	
	public void SetNumber(int num_){
		String str = Integer.toString(num_);
		int len = str.length();
		for(int i=0; i<len; i++) 
			_number[i] = str.charAt(i) - '0';
		
		_number[len] = -1;
	}
}
