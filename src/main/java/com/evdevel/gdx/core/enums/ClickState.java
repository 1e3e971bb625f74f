/*
 * Four plain click states, none, disable, move and select, with no behavior.
 */
package com.evdevel.gdx.core.enums;

public enum ClickState {
	NONE, DISABLE, MOVE, SELECT
}
