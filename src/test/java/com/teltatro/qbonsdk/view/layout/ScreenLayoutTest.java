/*
 * Builds the SDK's screen layouts and a list row, lays them out, and checks where their parts land
 * in pixels. Screens go through show, which sets the content view and idles the main looper so
 * layout has run. The offer row is never attached to a window, so it is measured and laid out by
 * hand at 1080 px wide. Where a size would depend on text, checks compare parts against each
 * other; elsewhere they use fixed pixels.
 */
package com.teltatro.qbonsdk.view.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.item.OfferItem;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens' layouts at a 1080 px wide phone (a design unit is 1.6875 px) put their parts where
 * their code says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenLayoutTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View layout) {
        activity.setContentView(layout);
        // Idling the looper runs the layout pass that setContentView queued; before that,
        // positions have not been assigned.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walletListHasItsTitleBarAboveTheTabsAboveTheList() {
        WalletListLayout screen = new WalletListLayout(activity);
        ArrayList<String> wallets = new ArrayList<String>();
        wallets.add("wallet");
        screen.walletListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, wallets));
        show(screen);
        assertEquals(0, screen.titleLayout.getTop());
        assertEquals(152, screen.titleLayout.getHeight());
        assertEquals(152, screen.contentLayout.getTop());
        // The content area runs from the title bar's bottom to the menu's top, and the menu sits
        // 169 px above the bottom of the screen.
        assertEquals(screen.menuHeightLayout.getTop(), screen.contentLayout.getBottom());
        assertEquals(screen.getHeight() - 169, screen.menuHeightLayout.getTop());
        assertEquals(162, screen.grayLayout.getHeight());
        assertEquals(162, screen.walletListView.getTop());
        assertEquals(1080, screen.walletListView.getWidth());
        // The 400-wide title is centred in the bar, the 580-wide filter tabs in the grey strip.
        assertEquals((1080 - 675) / 2, screen.titleText.getLeft());
        assertEquals((1080 - 979) / 2, screen.filterLayout.getLeft());
    }

    @Test
    public void offerRowHasItsTitleAboveItsImageAndTheImageLeftOfItsSidePanel() {
        OfferItem row = new OfferItem(activity);
        // The row gets list layout params and is measured with an exact width and an unbounded
        // height, as a list measures its rows. It is then laid out at the height it asked for.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        assertEquals(51, row.offerNameText.getLeft());
        // The name only has to end at or above the description's top, which allows a gap between
        // them; the image box must start exactly where the description ends.
        assertTrue(row.offerNameText.getBottom() <= row.offerDesText.getTop());
        assertEquals(row.offerDesText.getBottom(), row.offerImageLayout.getTop());
        assertEquals(51, row.offerImageLayout.getLeft());
        assertEquals(763, row.offerImage.getWidth());
        assertEquals(467, row.offerImage.getHeight());
        // The side panel starts at 821 px, right of the image, and shares the image box's top; the
        // distance strip ends level with the image's bottom.
        assertEquals(821, row.rightOfferOptionLayout.getLeft());
        assertEquals(row.offerImageLayout.getTop(), row.rightOfferOptionLayout.getTop());
        assertEquals(row.offerImage.getBottom(), row.distanceLayout.getBottom());
    }

    @Test
    public void offerListBannerIsAsWideAsTheScreen() {
        OfferListLayout screen = new OfferListLayout(activity);
        // An empty adapter is enough, because only the banner is checked.
        screen.offerListView.setAdapter(new ArrayAdapter<String>(activity, 0, new ArrayList<String>()));
        show(screen);
        // The banner and its pager must both span the full 1080 px width.
        assertEquals(1080, screen.bannerView.getWidth());
        assertEquals(405, screen.bannerView.getHeight());
        assertEquals(1080, screen.bannerView.bannerPager.getWidth());
    }

    @Test
    public void storeBlockHasTheNameThenThePhoneHoursWebAndAddressRowsEachBelowTheOneBefore() {
        StoreInfoLayout block = new StoreInfoLayout(activity);
        show(block);
        // The phone, hours and web texts are compared by their parents, the rows they sit in, and
        // the name text by itself. Each row must start exactly where the one before it ends.
        View[] rows = {block.offerInfoNameText, (View) block.offerInfoTelText.getParent(),
                (View) block.offerInfoStoreTimeText.getParent(), (View) block.offerInfoWebText.getParent(),
                (View) block.offerInfoAddressText.getParent()};
        for (int i = 1; i < rows.length; i++) {
            assertEquals(rows[i - 1].getBottom(), rows[i].getTop());
        }
    }

    @Test
    public void walletDetailDoneIconShowsLeftOfTheRedeemedTextInsideItsBox() {
        WalletDetailLayout screen = new WalletDetailLayout(activity);
        screen.changeText.setText("done");
        // The icon is made visible before layout so that it takes its place in the box.
        screen.changeDoneTitleView.setVisibility(View.VISIBLE);
        show(screen);
        // The icon sits at the box's left edge, 78 px wide, and the text starts exactly where the
        // icon ends.
        assertEquals(0, screen.changeDoneTitleView.getLeft());
        assertEquals(78, screen.changeDoneTitleView.getWidth());
        assertEquals(78, screen.changeText.getLeft());
    }

    /** With real text widths, the detail's value as the screen words it fits one line in its column. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offerDetailValueStaysOnOneLineSoItDoesNotGrowOverItsLabel() {
        // Native graphics mode measures text with real fonts, so the line count reflects the real
        // width of the worded prefix plus "260" in its column.
        OfferDetailLayout screen = new OfferDetailLayout(activity);
        screen.valueText.setText(activity.getString(R.string.qbon_offer_detail_value_about) + "260");
        show(screen);
        // A wrapped value would make the text taller, so exactly one line is required.
        assertEquals(1, screen.valueText.getLineCount());
    }
}
