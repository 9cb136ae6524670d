/*
 * Tests QbonActivity's Back handling on a root screen and while the milestone wallet opens, and an
 * offer detail opened with text that is no offer. Before each test the rule starts the API
 * replacement, and setUp calls AppInfoUtil.setInAppStatus and Qbon.init with a demo key.
 */
package com.teltatro.qbonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatro.qbonsdk.fragment.OfferDetailFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.milestone.WalletListMilestone;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.view.layout.OfferDetailLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QbonActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Before
    public void setUp() {
        AppInfoUtil.setInAppStatus(RuntimeEnvironment.getApplication());
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
    }

    @Test
    public void doubleBackOnARootScreenClosesTheSdkAndTellsTheHost() throws Exception {
        // An array slot lets the lambda count calls. The final check of 1 shows the close listener
        // ran exactly once.
        final int[] closed = new int[1];
        Qbon.setCloseListener(() -> closed[0]++);
        QbonActivity activity = ApiServerRule.open(Qbon::openOfferWall);
        ApiServerRule.waitForScreen(activity, OfferListFragment.class);
        // This first Back expires during the 3.1 s idle, so the Back after it counts as a new
        // first press and leaves the activity open. Only the press that follows within 3 s
        // finishes it.
        activity.onBackPressed();
        // a first Back is forgotten after 3 s
        ApiServerRule.idleFor(3100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, closed[0]);
    }

    @Test
    public void backWhileTheMilestoneWalletIsStillBeingSetUpLeavesItToOpen() throws Exception {
        QbonActivity activity = ApiServerRule.open(Qbon::openMilestoneWallet);
        // Back is pressed straight after building, before the wallet screen shows. The wallet must
        // still appear, and the activity must stay open.
        activity.onBackPressed();
        ApiServerRule.waitForScreen(activity, WalletListMilestone.class);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offerDetailGivenTextThatIsNoOfferOpensEmpty() throws Exception {
        // The text cannot be read as an offer, yet the detail screen opens, with an empty offer
        // name.
        QbonActivity activity = ApiServerRule.open(host -> Qbon.openOfferDetail(host, "{no offer"));
        OfferDetailFragment detail = ApiServerRule.waitForScreen(activity, OfferDetailFragment.class);
        assertEquals("", ((OfferDetailLayout) detail.getLayout()).offerNameText.getText().toString());
    }
}
