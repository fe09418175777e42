// Replacement for com.brandonlw.magstripe.ParseResult (outside code, served by no registry),
// written from its callers: the outcome of decoding one swipe.
package com.brandonlw.magstripe;

public class ParseResult {
	/** 0 on success, or one of CardDataParser's negative error codes. */
	public int errorCode;
	/** The characters decoded, as far as decoding went. */
	public String data = "";
}
