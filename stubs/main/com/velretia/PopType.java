package com.velretia;

/** Stand-in for the Zhifu billing SDK's pop-up type. */
public enum PopType {
	NONE
}
