package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.util.AppInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfferListFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void offerWallOpensOnTheOfferListWithOffersFromTheApi() throws Exception {
        AppInfoUtil.setInAppStatus(RuntimeEnvironment.getApplication());
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(new ApiServerRule.HostCall() {
            @Override
            public void open(Activity host) {
                Qbon.openOfferWall(host);
            }
        });
        final OfferListFragment list = ApiServerRule.waitForScreen(activity, OfferListFragment.class);
        ApiServerRule.waitFor(() -> list.listManager.getAdapter().getCount() > 0);
        assertTrue(list.listManager.getAdapter().getCount() > 0);
    }
}
