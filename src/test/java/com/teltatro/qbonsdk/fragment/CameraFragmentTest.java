/*
 * Tests the photo mission on an offer detail. With a camera feature and camera permission, tapping
 * get opens CameraFragment. The test then fakes the preview surface, takes the picture, and
 * expects the add-to-wallet success dialog. Without a camera, the mission shows the
 * device-not-supported message instead.
 */
package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.CameraView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void thePhotoMissionsPhotoReachesTheDetailWhichAddsTheCouponOnce() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The camera path needs both the system feature and the granted permission to be set.
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        OfferDetailFragment detail = WalletDetailFragmentTest.openOfferDetail(12);
        detail.detailLayout.getLayout.performClick();
        CameraView view = ApiServerRule.waitForScreen((QbonActivity) detail.getActivity(), CameraFragment.class).layout.cameraView;
        // Robolectric creates no real surface, so each callback registered on the fake holder is
        // told by hand that the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        // Tapping the camera view takes the photo.
        view.performClick();
        AlertDialog added = ApiServerRule.waitForDialog(detail.getString(R.string.qbon_offer_detail_add_wallet_success));
        // Hiding and then showing the detail again must not add the coupon a second time.
        // assertSame shows no newer dialog appeared during the idle second.
        detail.onHiddenChanged(true);
        detail.onHiddenChanged(false);
        ApiServerRule.idleFor(1000);
        assertSame(added, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutACameraThePhotoMissionSaysTheDeviceCannotDoIt() throws Exception {
        // No camera feature is set here, so the device counts as having none.
        OfferDetailFragment detail = WalletDetailFragmentTest.openOfferDetail(12);
        detail.detailLayout.getLayout.performClick();
        ApiServerRule.waitForDialog(detail.getString(R.string.qbon_device_not_support_mission));
    }
}
