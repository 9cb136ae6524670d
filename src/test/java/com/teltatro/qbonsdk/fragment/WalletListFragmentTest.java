/*
 * Robolectric tests of the wallet list screen against the local API server that ApiServerRule
 * provides. openWallet adds offers to the wallet directly through SolomoSelf, one request at a
 * time, each completed before the next starts. It then opens the offer wall, goes to the wallet
 * through menu item 3, and returns once the adapter shows exactly as many rows as offers were
 * added. The tests tap or long-press rows and confirm dialogs through their negative button. They
 * check redeeming, removing, rows that cannot be used, and a refusal that the server sends.
 */
package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.Wallet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletListFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    /**
     * A callback that keeps the reply (or the failure) in the given slot.
     */
    private static IBaseRequestCallback into(final String[] reply) {
        return new IBaseRequestCallback() {
            @Override
            public void onConnectSuccess(String data) {
                // A success stores the reply data and a failure stores the error message. Either
                // way the slot becomes non-null, so a caller's wait ends on both outcomes without
                // telling them apart.
                reply[0] = data;
            }

            @Override
            public void onConnectFail(String errorMessage, String oriString) {
                reply[0] = errorMessage;
            }
        };
    }

    /**
     * Puts offers in this device's wallet through the API as the offer screens do, opens the
     * offer wall and goes to the wallet through the menu; returns it once its list has arrived.
     */
    private static WalletListFragment openWallet(long... offerIds) throws Exception {
        for (long offerId : offerIds) {
            // A one-element array lets the anonymous callback write a result, since it can only
            // capture effectively final locals.
            final String[] reply = new String[1];
            // The Offer carries only its offerId; Gson leaves every other field at its default.
            Offer offer = new Gson().fromJson("{\"offerId\":" + offerId + "}", Offer.class);
            Model.getInstance().getSolomoSelf(RuntimeEnvironment.getApplication(), null).addWallet(offer, null, into(reply));
            // Each add must finish before the next one is sent, so the wallet rows follow the
            // order of offerIds; the removal test depends on this when it expects offer 8 first
            // after offer 1 is removed.
            ApiServerRule.waitFor(() -> reply[0] != null);
        }
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        list.offerLayout.menuLayout.getChildAt(3).performClick();
        final WalletListFragment wallet = ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), WalletListFragment.class);
        // The adapter is null until the list first arrives, and the count must equal the number of
        // offers added; openWallet(1, 8, 4), for example, waits for three rows.
        ApiServerRule.waitFor(() -> wallet.walletAdapter != null && wallet.walletAdapter.getCount() == offerIds.length);
        return wallet;
    }

    private static void tapRow(WalletListFragment wallet, int row) {
        wallet.walletAdapter.getView(row, null, wallet.walletListLayout.walletListView).performClick();
    }

    private static void confirm() {
        // In these dialogs the negative button is the one that confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void walletItemOpensItsDetailAndIsRedeemedAfterConfirming() throws Exception {
        final WalletListFragment wallet = openWallet(1);
        tapRow(wallet, 0);
        final WalletDetailFragment detail = ApiServerRule.waitForScreen((QbonActivity) wallet.getActivity(), WalletDetailFragment.class);
        // The detail shows the name that the server data gives offer 1.
        assertEquals("Latte for free with any cake", detail.walletDetailLayout.walletNameText.getText().toString());

        detail.walletDetailLayout.changeLayout.performClick();
        confirm();
        ApiServerRule.waitFor(() -> detail.walletType == 1);

        // back on the list, the item has moved from the tab still to redeem to the redeemed one
        detail.walletDetailLayout.backLayout.performClick();
        // On return, the "still to redeem" tab refreshes and is empty once the redeemed item has
        // left it. isVisible makes sure the back navigation is complete.
        ApiServerRule.waitFor(() -> wallet.isVisible() && wallet.walletAdapter.getCount() == 0);
        wallet.walletListLayout.filterLayout.redeemedLayout.performClick();
        // Switching to the redeemed filter sets isRedeemed, and the one redeemed item appears
        // there.
        ApiServerRule.waitFor(() -> wallet.isRedeemed && wallet.walletAdapter.getCount() == 1);
        // The empty view's text leads back to the offer wall.
        wallet.walletListLayout.emptyView.noResultClickText.performClick();
        ApiServerRule.waitForScreen((QbonActivity) wallet.getActivity(), OfferListFragment.class);
    }

    @Test
    public void longPressRemovesAnItemAfterConfirmingAndRowsThatCannotBeUsedOfferRemovalInsteadOfDetail() throws Exception {
        // offer 8 is off sale; offer 4 had one left, so none is left once it is in the wallet
        final WalletListFragment wallet = openWallet(1, 8, 4);
        // Row 1 is offer 8 and row 2 is offer 4, following the order in which they were added.
        // Each row shows its own refusal dialog, and the list stays on screen instead of opening a
        // detail.
        tapRow(wallet, 1);
        ApiServerRule.waitForDialog(wallet.getString(R.string.qbon_wallet_not_sale_text));
        tapRow(wallet, 2);
        ApiServerRule.waitForDialog(wallet.getString(R.string.qbon_wallet_no_num_text));
        assertTrue(wallet.isVisible());

        // The long press goes to row 0, which is offer 1.
        wallet.walletAdapter.getView(0, null, wallet.walletListLayout.walletListView).performLongClick();
        ApiServerRule.waitForDialog(wallet.getString(R.string.qbon_delete_confirm));
        confirm();
        ApiServerRule.waitFor(() -> wallet.walletAdapter.getCount() == 2);
        // Three rows become two and offer 8 moves to the front, which shows that offer 1 was the
        // row removed and that the remaining rows kept their order.
        assertEquals(8L, wallet.walletList.get(0).getOfferId().longValue());
    }

    @Test
    public void redeemingAnItemRedeemedMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        WalletListFragment wallet = openWallet(1);
        Wallet item = wallet.walletList.get(0);
        final String[] reply = new String[1];
        // Updates the item's voucher status on the server behind the screen's back, before the
        // detail is opened, so that the screen's own redeem attempt comes second.
        Model.getInstance().getSolomoSelf(wallet.context, null).updateVoucherStatus(0, item.getTransactionId(), item.getOfferId(),
                item.getOfferLocationId(), null, into(reply));
        ApiServerRule.waitFor(() -> reply[0] != null);

        tapRow(wallet, 0);
        WalletDetailFragment detail = ApiServerRule.waitForScreen((QbonActivity) wallet.getActivity(), WalletDetailFragment.class);
        detail.walletDetailLayout.changeLayout.performClick();
        confirm();
        // The refusal text comes from the server's reply, not from the app's strings.
        ApiServerRule.waitForDialog("This item has already been redeemed");
        // After the refusal the item stays unredeemed, which is walletType 0.
        assertEquals(0, detail.walletType);
    }
}
