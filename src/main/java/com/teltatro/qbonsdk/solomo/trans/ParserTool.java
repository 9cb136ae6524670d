/*
 * Runs parse on the given parser and returns the same instance, so a call can chain to
 * getParserObject; an argument that is not an ObjectParser throws ClassCastException.
 */
package com.teltatro.qbonsdk.solomo.trans;

public class ParserTool {
	public static <T> T parse(T t, String json) {
		((ObjectParser) t).parse(json);
		return t;
	}
}
