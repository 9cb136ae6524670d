/*
 * Lays views into a FreeLayout set as the activity's content and checks the pixel sizes and places
 * that result. Positions, sizes, margins and text sizes are given in design units and multiplied
 * by the factors in the class comment, while MATCH_PARENT and WRAP_CONTENT pass through unchanged.
 * RelativeLayout rules place views against the parent or against named siblings. Each test idles
 * the main looper after adding views, so a layout pass has run before any position is read.
 */
package com.teltatro.qbonsdk.view.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.view.FreeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * FreeLayout as an activity's content on a 1080 px wide screen: a design unit is 1080 / 640 =
 * 1.6875 px, a text size unit 1080 / 320 = 3.375 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FreeLayoutTest {
    private Activity activity;
    private FreeLayout layout;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FreeLayout(activity);
        activity.setContentView(layout);
    }

    private void layOut() {
        // Runs the layout pass queued by setContentView and addFreeView; without it the views have
        // not been laid out and report no position or size.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sizesAndAbsolutePositionsScaleWhileMatchAndWrapPassThrough() {
        // 320 x 100 units come out as 540 x 168.75 px, and the height is checked as 169, the
        // nearest whole pixel.
        View box = layout.addFreeView(new View(activity), 320, 100);
        View free = layout.addFreeView(new View(activity), FreeLayout.MATCH_PARENT, FreeLayout.WRAP_CONTENT);
        // The first two numbers are the position and the last two the size: 384 and 15 units give
        // left 648 and top 25 (from 25.3125), and 128 and 102 give 216 x 172 (from 172.125).
        View placed = layout.addFreeView(new View(activity), 384, 15, 128, 102);
        layOut();
        assertEquals(540, box.getWidth());
        assertEquals(169, box.getHeight());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, free.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, free.getLayoutParams().height);
        assertEquals(648, placed.getLeft());
        assertEquals(25, placed.getTop());
        assertEquals(216, placed.getWidth());
        assertEquals(172, placed.getHeight());
    }

    @Test
    public void rulesPlaceViewsAgainstTheParentAndOneOrTwoSiblings() {
        // 90 units give a 152 px bar (from 151.875), which is where the views placed below it
        // start.
        View title = layout.addFreeView(new View(activity), FreeLayout.MATCH_PARENT, 90);
        View menu = layout.addFreeView(new View(activity), FreeLayout.MATCH_PARENT, 100, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
        View content = layout.addFreeView(new View(activity), FreeLayout.MATCH_PARENT, FreeLayout.MATCH_PARENT,
                title, new int[]{RelativeLayout.BELOW}, menu, new int[]{RelativeLayout.ABOVE});
        // 240 units give a 405 px width; centred in 1080 px its left is (1080 - 405) / 2 = 337.5,
        // checked as 337.
        View centred = layout.addFreeView(new View(activity), 240, 50, new int[]{RelativeLayout.CENTER_HORIZONTAL},
                title, new int[]{RelativeLayout.BELOW});
        // RIGHT_OF and ALIGN_TOP against the same sibling give left 337 + 405 = 742 and the
        // sibling's top of 152.
        View beside = layout.addFreeView(new View(activity), 100, 50, centred, new int[]{RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_TOP});
        // Ids are unique across layouts: an anchor in another layout pins nothing here.
        View foreign = new FreeLayout(activity).addFreeView(new View(activity), 10, 10);
        // The anchor belongs to a different FreeLayout, so BELOW finds no sibling here and the
        // view stays at the top.
        View loose = layout.addFreeView(new View(activity), 10, 10, foreign, new int[]{RelativeLayout.BELOW});
        layOut();
        int height = layout.getHeight();
        // The 100-unit menu, 169 px, is pinned to the bottom, and the content between the bar and
        // the menu stretches to fill the gap.
        assertEquals(height - 169, menu.getTop());
        assertEquals(152, content.getTop());
        assertEquals(height - 169, content.getBottom());
        assertEquals(337, centred.getLeft());
        assertEquals(152, centred.getTop());
        assertEquals(742, beside.getLeft());
        assertEquals(152, beside.getTop());
        assertEquals(0, loose.getTop());
    }

    @Test
    public void scrollViewContentIsAsWideAsItAndFillsItWhenShort() {
        // The 400-unit scroll view is 675 px high. Its content holds one 169 px view, yet it is
        // checked at 675 px, filling the viewport, and at the full 1080 px width.
        FreeLayout content = layout.addFreeScrollView(new FreeLayout(activity), FreeLayout.MATCH_PARENT, 400);
        content.addFreeView(new View(activity), 100, 100);
        layOut();
        // addFreeScrollView returns the content, so the scroll view is reached as its parent.
        View scrollView = (View) content.getParent();
        assertSame(layout, scrollView.getParent());
        assertEquals(675, scrollView.getHeight());
        assertEquals(1080, content.getWidth());
        assertEquals(675, content.getHeight());
    }

    @Test
    public void setMarginScalesKeepsNegativesAndMovesALaidOutViewOfANestedLayout() {
        FreeLayout inner = layout.addFreeView(new FreeLayout(activity), FreeLayout.MATCH_PARENT, FreeLayout.MATCH_PARENT);
        View view = inner.addFreeView(new View(activity), 100, 100);
        layOut();
        // The margin is set from the outer layout on a view of the nested one after it has been
        // laid out. The values -20 and 10 units become -33.75 and 16.875 px, checked as -34 and
        // 17.
        layout.setMargin(view, -20, 10, 0, 0);
        layOut();
        assertEquals(-34, view.getLeft());
        assertEquals(17, view.getTop());
    }

    @Test
    public void setFreeTextSetsTheTextAndSetFreeEditTextTheHintBothScalingTheSize() {
        FreeTextView text = layout.addFreeView(new FreeTextView(activity), FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT);
        // 20 text units times 3.375 give 67.5 px.
        layout.setFreeText(text, Gravity.CENTER, 20, Color.RED, "title");
        assertEquals("title", text.getText().toString());
        assertEquals(Gravity.CENTER, text.getGravity());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(67.5f, text.getTextSize(), 0.01f);
        EditText edit = layout.addFreeView(new EditText(activity), 300, 60);
        // 16 text units give 54 px; the string becomes the hint, so the text itself stays empty.
        layout.setFreeEditText(edit, Color.BLUE, 16, "search");
        assertEquals("", edit.getText().toString());
        assertEquals("search", edit.getHint().toString());
        assertEquals(Color.BLUE, edit.getCurrentTextColor());
        assertEquals(54f, edit.getTextSize(), 0.01f);
        // Outside any FreeLayout (CustomToast) the same rule holds.
        text.setTextSizeFitSp(26f);
        assertEquals(87.75f, text.getTextSize(), 0.01f);
    }
}
