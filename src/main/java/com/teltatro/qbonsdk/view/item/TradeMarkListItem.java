/*
 * Lays out one row of three TradeMarkItem tiles, each 201 by 200, chained from left to right.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;

import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class TradeMarkListItem extends FreeLayout {

    public TradeMarkItem leftTrade;
    public TradeMarkItem midTrade;
    public TradeMarkItem rightTrade;

    public TradeMarkListItem(Context context) {
        super(context);
        setFreeLayoutFF();

        leftTrade = addFreeView(new TradeMarkItem(context), 201, 200);
        // Each tile sits RIGHT_OF the previous one with no margin, so the tiles touch and the row
        // is 603 wide.
        midTrade = addFreeView(new TradeMarkItem(context), 201, 200, leftTrade, new int[]{RIGHT_OF});
        rightTrade = addFreeView(new TradeMarkItem(context), 201, 200, midTrade, new int[]{RIGHT_OF});
    }
}
