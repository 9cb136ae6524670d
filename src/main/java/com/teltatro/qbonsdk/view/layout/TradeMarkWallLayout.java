/*
 * Brand wall screen with orange root and content backgrounds and a hidden back image. A close
 * control is added to the title bar but left hidden for the owner to show. A list sits in a
 * 600-wide column below a 20-high orange strip.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class TradeMarkWallLayout extends BaseLayout {

	
	public ListView listView;
	public FreeLayout menuLayout;
	public CloseLayout closeLayout;
	
	public TradeMarkWallLayout(Context context) {
		super(context);
		menuLayout = baseMenuLayout;
		
		setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		contentLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		backImage.setVisibility(View.GONE);
		closeLayout = titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[]{CENTER_VERTICAL});
		setMargin(closeLayout, ViewCaculate.getPadding(24), 0, 0, 0);
		closeLayout.setVisibility(View.GONE);

		View marginLayout = contentLayout.addFreeView(new View(context), MATCH_PARENT, 20);
		marginLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		FreeLayout subLayout = contentLayout.addFreeView(new FreeLayout(context), 600,MATCH_PARENT, new int[]{CENTER_HORIZONTAL}, marginLayout, new int[]{BELOW});
		listView = subLayout.addFreeView(new ListView(context), MATCH_PARENT, MATCH_PARENT);
		// The scrolling cache is off and dividers are zero high, so list items sit flush against
		// each other.
		listView.setScrollingCacheEnabled(false);
		listView.setDividerHeight(0);
	}



}
