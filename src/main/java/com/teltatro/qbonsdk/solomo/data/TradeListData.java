package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

/**
 * Behaves as a plain ArrayList of TradeMark, so nulls and duplicates are accepted.
 */
public class TradeListData extends ArrayList<TradeMark>{
	private static final long serialVersionUID = 1L;
	
	// adds the mark and reports whether the list now holds more than two entries
	public boolean addTrade(TradeMark tradeMark) {				
		add(tradeMark);
		return size() > 2;
	}
}
