/*
 * Robolectric tests of redeeming a wallet item from its detail screen, run against the local API
 * server that ApiServerRule provides. Each test first adds an offer to the wallet from that
 * offer's detail screen. It then goes back to the offer wall, opens the wallet list through the
 * menu and opens the item's detail. Redeeming takes one of two paths: a QR scan, which the test
 * feeds a camera preview frame built here, or a confirmation dialog that ends with a barcode on
 * screen. A walletType of 1 is what the tests take as redeemed, and 0 as not redeemed.
 */
package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.layout.QrCodeScanLayout;
import com.teltatro.zxing.capture.CaptureView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WalletDetailFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void scanningTheMatchingQrCodeRedeemsAWalletOfRedeemType4() throws Exception {
        // With offer 2, the tests expect STORE-5002 to be the matching code and STORE-5001 (in the
        // third test) the one that does not match.
        WalletDetailFragment detail = openWalletDetail(2);
        scan(detail, "STORE-5002");
        // Redemption finishes asynchronously, so the test polls until walletType turns from 0 to 1
        // rather than asserting straight after the scan.
        ApiServerRule.waitFor(() -> detail.walletType == 1);
        assertEquals(View.VISIBLE, detail.walletDetailLayout.cutDoneView.getVisibility());
    }

    @Test
    public void redeemingAWalletOfRedeemType5ShowsItsBarcode() throws Exception {
        WalletDetailFragment detail = openWalletDetail(13);
        // For offer 13 the redeem button opens a confirmation dialog instead of the scan screen;
        // its negative button is the one that confirms.
        detail.walletDetailLayout.changeLayout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ApiServerRule.waitFor(() -> detail.walletType == 1);
        assertEquals(View.VISIBLE, detail.walletDetailLayout.barcodeImage.getVisibility());
        // The image view's drawable is read from its private mDrawable field, and the test
        // requires it to be a BitmapDrawable.
        Bitmap barcode = ((BitmapDrawable) ReflectionHelpers.getField(detail.walletDetailLayout.barcodeImage, "mDrawable")).getBitmap();
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        // Copies the ARGB pixels row by row, with a stride equal to the width, so that ZXing's
        // RGBLuminanceSource can take them.
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        // HybridBinarizer turns the luminance into black and white; MultiFormatReader then tries
        // each format it knows, so the test does not tie the barcode to one format.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)));
        assertEquals("4710013000001", new MultiFormatReader().decode(image).getText());
        // The text printed under the image must equal what the image itself decodes to.
        assertEquals("4710013000001", detail.walletDetailLayout.barcodeText.getText().toString());
    }

    @Test
    public void aQrCodeThatDoesNotMatchWarnsOnceAndDoesNotRedeem() throws Exception {
        WalletDetailFragment detail = openWalletDetail(2);
        scan(detail, "STORE-5001");
        // waitForDialog returns the dialog showing the wrong-code message, and the test keeps it
        // to compare against later.
        AlertDialog wrongCode = ApiServerRule.waitForDialog(detail.getString(R.string.qbon_wallet_detail_wrong_code));
        // Hiding and showing the fragment again, then letting a second pass, must not raise the
        // warning again: the latest dialog has to be the same instance.
        detail.onHiddenChanged(true);
        detail.onHiddenChanged(false);
        ApiServerRule.idleFor(1000);
        assertSame(wrongCode, ShadowAlertDialog.getLatestAlertDialog());
        // A wrong code leaves the item unredeemed, which is walletType 0.
        assertEquals(0, detail.walletType);
    }

    /**
     * Opens the offer wall and the detail of one of its offers.
     */
    static OfferDetailFragment openOfferDetail(long offerId) throws Exception {
        // The method is not private, so other classes in this package can also call it; it builds
        // on OfferListFragmentTest's own helpers.
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        OfferListFragmentTest.row(list, offerId).performClick();
        return ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), OfferDetailFragment.class);
    }

    /**
     * Gets the offer with its detail's button, goes back to the offer wall and on to the wallet
     * list through the menu, and opens the wallet's detail from there.
     */
    private static WalletDetailFragment openWalletDetail(long offerId) throws Exception {
        OfferDetailFragment offer = openOfferDetail(offerId);
        QbonActivity activity = (QbonActivity) offer.getActivity();
        offer.detailLayout.getLayout.performClick();
        // Waits for the "added" dialog before leaving, so the wallet already holds the offer when
        // the list loads.
        ApiServerRule.waitForDialog(offer.getString(R.string.qbon_offer_detail_add_wallet_success));
        offer.detailLayout.backLayout.performClick();
        // Menu child 3 leads to the wallet list; WalletListFragmentTest uses the same index.
        ApiServerRule.waitForScreen(activity, OfferListFragment.class).offerLayout.menuLayout.getChildAt(3).performClick();
        WalletListFragment wallets = ApiServerRule.waitForScreen(activity, WalletListFragment.class);
        // The wallet list arrives asynchronously, so the test waits for at least one row first.
        ApiServerRule.waitFor(() -> wallets.walletAdapter.getCount() > 0);
        // getView with no recycled view builds a new row that is not attached to the list; the
        // test relies on that row handling its own clicks.
        wallets.walletAdapter.getView(0, null, wallets.walletListLayout.walletListView).performClick();
        return ApiServerRule.waitForScreen(activity, WalletDetailFragment.class);
    }

    /**
     * Taps redeem, which opens the QR scan, and shows the scan's camera a preview frame (NV21)
     * of the code.
     */
    private static void scan(WalletDetailFragment detail, String code) throws Exception {
        detail.walletDetailLayout.changeLayout.performClick();
        // Tapping redeem on a scan-type item switches the activity to QrCodeScanFragment.
        QrCodeScanFragment scan = ApiServerRule.waitForScreen((QbonActivity) detail.getActivity(), QrCodeScanFragment.class);
        CaptureView view = ((QrCodeScanLayout) scan.getLayout()).qrView;
        // Robolectric's fake surface holder never creates a surface by itself, so the test calls
        // surfaceCreated on each registered callback; the camera read from the view's private
        // field below is only used after this.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(view, "camera");
        // The frame has to match the preview size that the camera reports, or the buffer length
        // and the QR layout would not line up.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is drawn straight at the full preview size, so each pixel of the frame maps
        // to one cell of the matrix.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds a full-size luminance plane followed by interleaved chroma at a quarter of
        // that size, so the buffer is width × height × 3 / 2 bytes; a 640×480 preview, for
        // example, needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane is written: a dark module becomes 0 and a light one
                // 255, which as a byte is -1 with the same bits. The chroma bytes stay zero.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // Delivers the frame to the preview callback registered on the shadow camera, just as a
        // real preview would.
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
