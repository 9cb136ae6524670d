/*
 * Passes layout values through unchanged, except getPadding truncates the float toward zero.
 */
package com.teltatro.qbonsdk.util;

public class ViewCaculate {

	public static int getPadding(float value){
		return (int)value;
	}
    
    public static int getTextSize(int value){
    	return value;
    }
}
