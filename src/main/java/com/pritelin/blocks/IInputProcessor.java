/*
 * Callbacks screens implement to receive forwarded key presses and touches.
 */
package com.pritelin.blocks;

public interface IInputProcessor {
	boolean KeyPressed(int buttoncode);
	void ScreenTouched(int x, int y);
}
