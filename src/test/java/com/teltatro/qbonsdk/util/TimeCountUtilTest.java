/*
 * Starts a TimeCountUtil on a deadline 2 days, 3 hours, 4 minutes and 30 seconds away, takes its
 * first notification, and checks how the time left is split into a day count and zero-padded clock
 * fields.
 */
package com.teltatro.qbonsdk.util;

import static org.junit.Assert.assertEquals;

import com.teltatro.qbonsdk.ApiServerRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeCountUtilTest {

    @Test
    public void walletCountdownSplitsTheTimeLeftIntoDaysAndPaddedClock() throws Exception {
        final List<HashMap<String, String>> ticks = new ArrayList<HashMap<String, String>>();
        long left = ((2 * 24 + 3) * 3600 + 4 * 60 + 30) * 1000L;
        TimeCountUtil count = new TimeCountUtil(System.currentTimeMillis() + left, new TimeCountUtil.NotifyBack() {
            @Override
            public void onNotify(HashMap<String, String> hashMap) {
                ticks.add(hashMap);
            }
        });
        count.start();
        ApiServerRule.waitFor(() -> !ticks.isEmpty());
        // Stopped after the first tick; only ticks.get(0) is checked.
        count.stop();

        HashMap<String, String> tick = ticks.get(0);
        assertEquals("2", tick.get(TimeCountUtil.KEY_DAY));
        assertEquals("03", tick.get(TimeCountUtil.KEY_HOUR));
        assertEquals("04", tick.get(TimeCountUtil.KEY_MINUTE));
        // Some seconds may pass before the first tick, so the exact second is not fixed. The total
        // is read back instead: 51 hours and 4 minutes are 183840 s, and any total from 183840 to
        // 183870 keeps those whole minutes, as long as under 30 s have passed.
        long total = Long.parseLong(tick.get(TimeCountUtil.KEY_COUNT_SECOND));
        assertEquals(String.format("%02d", total % 60), tick.get(TimeCountUtil.KEY_SECOND));
        assertEquals((2 * 24 + 3) * 3600 + 4 * 60, total - total % 60);
    }
}
