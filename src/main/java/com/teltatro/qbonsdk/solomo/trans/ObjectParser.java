/*
 * Base for the JSON parsers: subclasses implement parse to fill a result object returned by
 * getParserObject and record an outcome code in type.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.BaseResponse;

public abstract class ObjectParser {

	/**
	 * Holds -1 until parse runs; subclasses write 0, 1 or 2.
	 */
	protected int type = -1;
	
	public int getType (){
		return type;
	}
	
	protected void setParseFail(BaseResponse response){
		
	}
	
	public abstract Object getParserObject();
	
	public abstract void parse(String json);
	
}
