/*
 * Platform hooks supplying the asset UI name and showing ads.
 */
package com.pritelin.blocks;

public interface IGameServices {
	String GetUiName();
	void ShowAD();
}
