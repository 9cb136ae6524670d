/*
 * Draws a round numeric badge from a count stored in SpInfo under "qbon_wallet_count". The count
 * is read again on every draw, so an invalidate shows the current value. The constructor flag
 * decides whether the count is read at all. When the flag is off, or the count is not positive,
 * only the base view is drawn.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.view.View;

import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class BadgeView extends View {

	boolean isWallet = false;

	Paint paint;
	FontMetrics fontMetrics;

	SpInfo spInfo;

	public BadgeView(Context context, int isWallet) {
		super(context);

		// Any non-zero argument turns on the wallet count.
		if (isWallet == 0)
			this.isWallet = false;
		else
			this.isWallet = true;

		this.setPadding(0, 0, 0, 0);

		paint = new Paint();
		paint.setAntiAlias(true);
		fontMetrics = paint.getFontMetrics();

		spInfo = new SpInfo(context);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		int count = 0;
		if (isWallet)
			count = spInfo.getInt("qbon_wallet_count");

		String text = "";
		// For example, 7 shows "7", 20 shows "20" and 21 shows "20+". Zero and negative counts
		// leave the text empty.
		if (count > 0 && count < 21)
			text = count + "";
		else if (count > 20)
			text = "20+";

		if (text.equals("")) {
			super.onDraw(canvas);
			return;
		}

		// The white circle is 2 px larger than the red circle drawn next, which leaves a white
		// ring around it. At width 60 the radii are 22 and 20.
		paint.setColor(0xffffffff);
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
				this.getWidth() / 3 + 2, paint);

		paint.setColor(0xffff0000);
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
				this.getWidth() / 3, paint);

		paint.setColor(0xffffffff);

		paint.setTextSize(ViewCaculate.getTextSize(20));
		paint.setTextAlign(Align.CENTER);
		// Metrics depend on text size, so they are refreshed here rather than reused from the
		// constructor, where they were taken before any size was set.
		paint.getFontMetrics(fontMetrics);

		// baseline that centers the text vertically in the view
		float textHeight = fontMetrics.bottom - fontMetrics.top;
		// With height 60, top -20 and bottom 5, textHeight is 25 and y = 60 - 17.5 - 5 = 37.5.
		float y = this.getHeight() - (this.getHeight() - textHeight) / 2
				- fontMetrics.bottom;

		canvas.drawText(text, this.getWidth() / 2, y, paint);

		super.onDraw(canvas);
	}
}
