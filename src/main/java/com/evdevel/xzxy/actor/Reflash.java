/*
 * Declares one no-argument callback, reflashmain, for implementers to define.
 */
package com.evdevel.xzxy.actor;

public interface Reflash {
	void reflashmain();
}
