package com.evdevel.Exception;

/**
 * A post got no reply in time.
 */
public class TimeroutException extends Exception {
	private static final long serialVersionUID = 1L;
}
