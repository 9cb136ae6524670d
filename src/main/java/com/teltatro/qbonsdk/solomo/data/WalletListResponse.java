/*
 * Holds a list of Wallet items alongside the BaseResponse fields; the list starts empty, not null.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class WalletListResponse extends BaseResponse {

	private ArrayList<Wallet> items = new ArrayList<Wallet>();

	public ArrayList<Wallet> getData() {
		return items;
	}

	public void setData(ArrayList<Wallet> items) {
		this.items = items;
	}
}
