/*
 * Wallet detail screen that creates its popup lazily: the first getSolomo call fetches one from
 * the shared Model, and later calls return that same instance.
 */
package com.teltatro.qbonsdk.milestone;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.WalletDetailFragment;
import com.teltatro.qbonsdk.util.SolomoPopup;

public class WalletDetailMilestone extends WalletDetailFragment {

	private SolomoPopup solomoPopup;
	@Override
	protected SolomoPopup getSolomo() {
		if (solomoPopup == null) {
			solomoPopup = Model.getInstance().getSolomoPopup(context,solomoPopup);
		}
		return solomoPopup;
	}

}
