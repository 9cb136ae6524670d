package com.teltatro.qbonsdk.adapter;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObjectAdapterTest {

    @Test
    public void setListKeepsTheGivenListAndNotifies() {
        ObjectAdapter<String> adapter = new ObjectAdapter<String>(RuntimeEnvironment.getApplication(), new ArrayList<String>()) {
            public View createRowView(int position, String obj) {
                return null;
            }

            public void fillRowView(int position, View view, String obj) {
            }
        };
        final int[] changes = new int[1];
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ArrayList<String> wallets = new ArrayList<String>(Arrays.asList("first", "second"));
        adapter.setList(wallets);
        assertEquals(1, changes[0]);
        // WalletListFragment.deleteWallet removes from its own list and only notifies.
        wallets.remove("first");
        assertEquals(1, adapter.getCount());
    }
}
