/*
 * Runs the SDK end to end under Robolectric against the ApiServerRule replacement. HostActivity is
 * built so that it calls Qbon.init and Qbon.openOfferWall, and the intent it started becomes
 * QbonActivity. The test then passes the tutorial, waits for offer rows, prints what each screen
 * shows and draws the window into a PNG; texts and find walk the view tree depth first.
 */
package com.teltatro.qbonsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.fragment.QbonTutorFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README "Start", run by the Maven profile "example"): the API replacement runs, the
 * host activity opens the SDK, the first run's tutorial is passed the way a user does, and the
 * texts of the offer wall are printed and its picture saved in target/offer-wall.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    /**
     * JUnit runs the rule around each test, so the replacement is up before start builds any
     * activity.
     */
    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void start() throws Exception {
        // the device's last fix, near the replacement's stores
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(25.0418);
        here.setLongitude(121.5436);
        // This is set before any activity is built, so the fix exists from the SDK's first screen
        // on.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        Robolectric.buildActivity(HostActivity.class).setup();
        // getNextStartedActivity returns the intent that HostActivity started, with the offer
        // wall's screen extra, so QbonActivity gets the same extras it would on a device.
        QbonActivity qbon = Robolectric.buildActivity(QbonActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        QbonTutorFragment tutorial = ApiServerRule.waitForScreen(qbon, QbonTutorFragment.class);
        print(tutorial);
        ((ViewPager) tutorial.getView()).setCurrentItem(2);
        ApiServerRule.idleFor(500);
        for (TextView text : texts(tutorial.getView())) {
            // Every text view in the tutorial with this string gets a click, wherever it sits in
            // the tree.
            if (text.getText().toString().equals(qbon.getString(R.string.qbon_totur_des_text4))) {
                text.performClick();
            }
        }

        OfferListFragment offerWall = ApiServerRule.waitForScreen(qbon, OfferListFragment.class);
        final ListView offers = find(offerWall.getView(), ListView.class);
        // This waits until the list lays out a row beyond its headers: with one header, one child
        // is not enough but two are.
        ApiServerRule.waitFor(() -> offers.getChildCount() > offers.getHeaderViewsCount());
        ApiServerRule.idleFor(1000);
        print(offerWall);

        View root = qbon.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; on the configured 360x640 dp screen at
        // xhdpi's scale of 2, that is about 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in native graphics mode.
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and target must already exist, as it does
        // in a Maven build.
        File file = new File("target/offer-wall.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    private static void print(Fragment screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (TextView text : texts(screen.getView())) {
            // getGlobalVisibleRect is false for views that are off screen or hidden, such as pager
            // pages not shown, so only visible, non-empty texts are printed.
            if (text.getGlobalVisibleRect(new Rect()) && text.getText().length() > 0) {
                System.out.println(text.getText());
            }
        }
    }

    private static List<TextView> texts(View view) {
        List<TextView> texts = new ArrayList<TextView>();
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Returns the first match depth first, counting the view itself, or null when nothing matches
     * or the view is null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
