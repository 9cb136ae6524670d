/*
 * Wallet list screen that loads wallets only after a popup-driven init step. walletBranch hides
 * the menu and the no-result link, then asks Model to init with this screen's popup, and the list
 * is reloaded only when that init reports back. onPageVisible re-applies the image loader and
 * reloads when the fragment data flags request it. Each request gets an ApiHandler: a success
 * parses the response and passes it to getWalletDone in the mode it was requested for, and an
 * invalid token logs out and reloads. Tapping a wallet opens WalletDetailMilestone with that
 * wallet and this list as the previous controller.
 */
package com.teltatro.qbonsdk.milestone;

import android.os.Bundle;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.Model.SolomoSelfInitListener;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.data.WalletListResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.WalletParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.SolomoPopup;

import java.util.HashMap;

public class WalletListMilestone extends WalletListFragment {
	private SolomoPopup solomoPopup;
	boolean loginStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPageVisible() {

		imageLoader = m.getImageLoader(context, R.drawable.qbon_img_list);
		walletAdapter.setImageLoader(imageLoader);
		listViewUtil.setSelectionFromTop();

		// The cast unboxes the KEY_REFRESH_LIST entry directly, so the fragment data must hold a
		// Boolean under that key whenever the page becomes visible.
		boolean isRefresh = (Boolean) getFragmantData().get(KEY_REFRESH_LIST);

		// An absent KEY_REFRESH_WALLET_LIST entry means no forced reload. A true value is reset to
		// false so the next visit does not reload again, and the list is emptied before the fresh
		// request.
		if (getFragmantData().get(KEY_REFRESH_WALLET_LIST) != null
				&& (Boolean) getFragmantData().get(KEY_REFRESH_WALLET_LIST)) {
			isRedeemed = false;
			getFragmantData().put(KEY_REFRESH_WALLET_LIST, false);
			walletList.clear();
			refreshWallet(isRedeemed);
		} else if (isRefresh) {
			isRedeemed = false;
			refreshWallet(isRedeemed);
		}

	}

	@Override
	protected ApiHandler getApiHandler(final boolean redeemed) {
		return new ApiHandler(getActivity(), this) {

			@Override
			protected void doInvaildToken(String errorMessage) {
				// Reloads with the current isRedeemed field, not the redeemed value captured for
				// this request.
				m.logout(context);
				refreshWallet(isRedeemed);
			}

			@Override
			public void onSuccess(String response) {
				dismissProgressBar();
				WalletListResponse output = ParserTool.parse(
						new WalletParser(), response).getParserObject();
				// Hands redeemed through so the result is handled in the mode it was requested
				// for.
				getWalletDone(output, redeemed);

			}

			@Override
			public void onFail(BaseResponse baseResponse) {
				dismissProgressBar();
				showSimpleDialog(baseResponse.getMessage());
			}
		};
	}

	@Override
	protected void clickWallet(Wallet wallet) {
		// KEY_CONTROLLER_LAST passes this list along so the detail screen can refer back to it.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(KEY_WALLET_DETAIL_DATA, wallet);
		map.put(KEY_CONTROLLER_LAST, this);
		WalletDetailMilestone targetFragment = new WalletDetailMilestone();
		targetFragment.setFragmentData(map);
		fragmentState.onChange(WalletListMilestone.this, targetFragment);
	}

	@Override
	protected void walletBranch() {
		refreshLayout();
		initAdapter();
		walletListLayout.menuLayout.setVisibility(View.GONE);
		walletListLayout.menuHeightLayout.setVisibility(View.GONE);
		walletListLayout.emptyView.noResultClickText.setVisibility(View.GONE);
		// The wallet request is deferred to the init listener, so refreshWallet runs only after
		// Model finishes initialising with the popup.
		Model.getInstance().initSolomoWithPopup(context,getSolomo(), new SolomoSelfInitListener() {

			@Override
			public void call() {
				refreshWallet(isRedeemed);
			}
		});
	}

	@Override
	protected SolomoPopup getSolomo() {
		// getSolomo is called from walletBranch, so the popup is created there at the latest and
		// reused afterwards.
		if (solomoPopup == null) {
			solomoPopup = Model.getInstance().getSolomoPopup(context,solomoPopup);
		}
		return solomoPopup;
	}
}
