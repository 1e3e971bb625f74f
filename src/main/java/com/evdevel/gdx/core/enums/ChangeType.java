package com.evdevel.gdx.core.enums;

/**
 * How BaseGame goes to another screen.
 */
public enum ChangeType {
	CHANGE, PUSH, POP
}
