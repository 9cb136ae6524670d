/*
 * Builds the StyleSet matching ParamsSetting.widgetStyle, read at call time, and gives a new
 * instance on each call.
 */
package com.teltatro.qbonsdk.style;

import com.teltatro.qbonsdk.data.ParamsSetting;

public class StyleSetCreator {

	public enum Style {

		DEFAULT, WHITE
	}

	public static StyleSet createStyleSet() {
		return createStyleSet(ParamsSetting.widgetStyle);
	}

	protected static StyleSet createStyleSet(Style style) {
		StyleSet styleSet;
		// WHITE gives WhiteStyleSet and every other value DefaultStyleSet; a null style throws
		// NullPointerException from the switch.
		switch (style) {
		case WHITE:
			styleSet = new WhiteStyleSet();
			break;
		default:
			styleSet = new DefaultStyleSet();
			break;
		}
		return styleSet;
	};

}
