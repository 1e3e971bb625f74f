package com.evdevel.gdx.core.enums;

/**
 * DISS unloads the current assets first; LOAD loads the given state behind the loading bar,
 * NOLOAD finishes at once.
 */
public enum LoadType {
	DISS_LOAD, DISS_NOLOAD, NODISS_LOAD, NODISS_NOLOAD
}
