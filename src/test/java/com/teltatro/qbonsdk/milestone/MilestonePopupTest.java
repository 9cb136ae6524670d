/*
 * Robolectric tests of Qbon.showMilestone shown over a plain host activity, against the local API
 * server. setUp initialises the SDK and sets a close listener that counts its calls in closed.
 * Each test then checks how often the host was told the milestone ended. The tests cover adding
 * the reward to the wallet, cancelling the popup, a reward already in the wallet, a milestone the
 * server does not know, and a disabled SDK version.
 */
package com.teltatro.qbonsdk.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.popup.QbonPopupDialog;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.view.layout.WalletListLayout;
import com.teltatro.qbonsdk.view.milestone.layout.GetOfferLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MilestonePopupTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Activity host;
    /**
     * A one-element array lets the close-listener lambda increment a count held by the test
     * instance.
     */
    private final int[] closed = new int[1];

    @Before
    public void setUp() {
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        Qbon.setCloseListener(() -> closed[0]++);
        // A plain Activity stands in for the host app's screen, so only the SDK's popup and
        // activities come from the SDK.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Lets the host show the milestone's popup and returns its layout once the reward is on it.
     */
    private GetOfferLayout showPopup(int index) throws Exception {
        Qbon.showMilestone(host, index, R.drawable.qbon_img_list);
        // The popup appears only after the server replies, so the test waits until the latest
        // dialog is a QbonPopupDialog.
        ApiServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QbonPopupDialog);
        // The popup's content view has the GetOfferLayout as its first child.
        return (GetOfferLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void milestoneRewardGoesToTheWalletAndThePopupOpensTheMilestoneWallet() throws Exception {
        final GetOfferLayout layout = showPopup(1);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.qbon_popup_offer_title), layout.getOfferTitleText.getText().toString());
        assertEquals("Latte for free with any cake", layout.offerText.getText().toString());

        layout.leftLayout.performClick();
        // The first click on the left button adds the reward, and the title changes to the "added"
        // text once the server accepts.
        ApiServerRule.waitFor(() -> layout.getOfferTitleText.getText().toString().equals(text(R.string.qbon_popup_wallet_added_title)));
        // A second click on the same button dismisses the popup and starts the activity that shows
        // the milestone wallet.
        layout.leftLayout.performClick();
        assertFalse(popup.isShowing());

        // Robolectric only records the started activity, so the test builds it from the recorded
        // intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final QbonActivity activity = Robolectric.buildActivity(QbonActivity.class, started).setup().get();
        final WalletListMilestone wallet = ApiServerRule.waitForScreen(activity, WalletListMilestone.class);
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter;
        // unwrapping it counts the wallet items only.
        final ListAdapter list = ((HeaderViewListAdapter) ((WalletListLayout) wallet.getLayout()).walletListView.getAdapter()).getWrappedAdapter();
        ApiServerRule.waitFor(() -> list.getCount() == 1);
        assertEquals("Latte for free with any cake", ((Wallet) list.getItem(0)).getOfferName());
        // Opening the wallet from the popup does not count as closing, so the listener has not
        // been called.
        assertEquals(0, closed[0]);
    }

    @Test
    public void cancellingTheRewardEndsThePopupAndTellsTheHost() throws Exception {
        GetOfferLayout layout = showPopup(1);
        Dialog popup = ShadowDialog.getLatestDialog();
        layout.rightText.performClick();
        // The popup closes at once, but the listener may be called later, so the count is waited
        // for rather than asserted.
        assertFalse(popup.isShowing());
        ApiServerRule.waitFor(() -> closed[0] == 1);
    }

    @Test
    public void aRewardAlreadyInTheWalletIsRefusedWithTheServersMessage() throws Exception {
        final GetOfferLayout first = showPopup(1);
        first.leftLayout.performClick();
        ApiServerRule.waitFor(() -> first.getOfferTitleText.getText().toString().equals(text(R.string.qbon_popup_wallet_added_title)));
        GetOfferLayout second = showPopup(1);
        // A second popup for the same milestone tries to add the same reward again.
        second.leftLayout.performClick();
        ApiServerRule.waitForDialog("This offer is already in your wallet");
        // After the refusal the title stays the offer title, so the popup never switches to its
        // "added" state.
        assertEquals(text(R.string.qbon_popup_offer_title), second.getOfferTitleText.getText().toString());
    }

    @Test
    public void milestoneTheServerDoesNotKnowEndsThePopupAndTellsTheHost() throws Exception {
        // Milestone 99 is not in the server data, so no popup and no activity appear; only the
        // listener is called, once.
        Qbon.showMilestone(host, 99, R.drawable.qbon_img_list);
        ApiServerRule.waitFor(() -> closed[0] == 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof QbonPopupDialog);
    }

    @Test
    public void aDisabledSdkVersionEndsThePopupAndClosesTheMilestoneWalletAfterItsNotice() throws Exception {
        // restartWith edits the server's JSON data before restarting it, adding this SDK's own
        // version to the disabled versions of the Milestone-android entry.
        ApiServerRule.restartWith(data -> data.getAsJsonObject("sdk").getAsJsonObject("Milestone-android")
                .getAsJsonArray("disabledVersions").add(AppInfoUtil.getSDKVersion()));
        Qbon.showMilestone(host, 1, R.drawable.qbon_img_list);
        ApiServerRule.waitFor(() -> closed[0] == 1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof QbonPopupDialog);

        QbonActivity activity = ApiServerRule.open(Qbon::openMilestoneWallet);
        // Opening the milestone wallet with a disabled version shows the invalid-version notice;
        // its positive button finishes the activity.
        ApiServerRule.waitForDialog(text(R.string.qbon_invaild_version_text)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiServerRule.waitFor(activity::isFinishing);
        // The popup and the wallet each call the listener once, which makes two calls.
        assertEquals(2, closed[0]);
    }
}
