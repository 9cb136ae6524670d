package com.teltatro.qbonsdk.adapter;

import com.teltatro.qbonsdk.solomo.data.Wallet;

/**
 * A long press on a wallet row reports here; a plain tap goes to onItemClick.
 */
public interface WalletAdapter$WalletAdapterListener extends ObjectAdapter$ObjectAdapterListener {
	void onItemLongClick(Wallet obj);
}
