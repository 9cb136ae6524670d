package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * RelativeLayout whose children are placed in units of a 640-wide design, scaled to the screen's
 * width: px = units × screen width / 640, rounded. Sizes, positions and margins scale alike;
 * MATCH_PARENT and WRAP_CONTENT pass through. Rule arrays hold RelativeLayout verbs.
 */
public class FreeLayout extends RelativeLayout {
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    public FreeLayout(Context context) {
        super(context);
    }

    /**
     * Text sizes are in units of a 320-wide design, twice the size of a layout unit:
     * px = size × screen width / 320. FreeTextView.setTextSizeFitSp uses the same rule.
     */
    public static float getFreeTextSize(Context context, float size) {
        return size * context.getResources().getDisplayMetrics().widthPixels / 320f;
    }

    private int getFreeSize(int value) {
        return Math.round(value * getResources().getDisplayMetrics().widthPixels / 640f);
    }

    private int getFreeLength(int value) {
        return (value == MATCH_PARENT || value == WRAP_CONTENT) ? value : getFreeSize(value);
    }

    private static void addRules(RelativeLayout.LayoutParams params, int[] rules, View anchor) {
        if (rules != null) {
            for (int rule : rules) {
                if (anchor == null) {
                    params.addRule(rule);
                } else {
                    params.addRule(rule, anchor.getId());
                }
            }
        }
    }

    /**
     * Placed at the top-left.
     */
    public <T extends View> T addFreeView(T view, int width, int height) {
        return addFreeView(view, width, height, null, null, null, null, null);
    }

    public <T extends View> T addFreeView(T view, int width, int height, int[] parentRules) {
        return addFreeView(view, width, height, parentRules, null, null, null, null);
    }

    /**
     * Placed at (x, y) from this layout's top-left.
     */
    public <T extends View> T addFreeView(T view, int x, int y, int width, int height) {
        addFreeView(view, width, height);
        setMargin(view, x, y, 0, 0);
        return view;
    }

    public <T extends View> T addFreeView(T view, int width, int height, View anchor, int[] anchorRules) {
        return addFreeView(view, width, height, null, anchor, anchorRules, null, null);
    }

    public <T extends View> T addFreeView(T view, int width, int height, int[] parentRules, View anchor,
            int[] anchorRules) {
        return addFreeView(view, width, height, parentRules, anchor, anchorRules, null, null);
    }

    public <T extends View> T addFreeView(T view, int width, int height, View anchor1, int[] anchorRules1,
            View anchor2, int[] anchorRules2) {
        return addFreeView(view, width, height, null, anchor1, anchorRules1, anchor2, anchorRules2);
    }

    /**
     * Every added view gets an id unique in the process, so that it can be an anchor. An anchor
     * that is not a sibling is ignored by RelativeLayout.
     */
    public <T extends View> T addFreeView(T view, int width, int height, int[] parentRules, View anchor1,
            int[] anchorRules1, View anchor2, int[] anchorRules2) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getFreeLength(width), getFreeLength(height));
        addRules(params, parentRules, null);
        addRules(params, anchorRules1, anchor1);
        addRules(params, anchorRules2, anchor2);
        view.setId(View.generateViewId());
        addView(view, params);
        return view;
    }

    /**
     * Puts content, as wide as the scroll view, into a vertical scroll view of width × height.
     */
    public <T extends View> T addFreeScrollView(T content, int width, int height) {
        ScrollView scrollView = addFreeView(new ScrollView(getContext()), width, height);
        // Content shorter than the scroll view still fills it, background included.
        scrollView.setFillViewport(true);
        scrollView.addView(content, new ScrollView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        return content;
    }

    /**
     * Works on any view with margin params, not only this layout's children. All four margins are
     * set, in design units, and applied at once.
     */
    public void setMargin(View view, int left, int top, int right, int bottom) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        params.setMargins(getFreeSize(left), getFreeSize(top), getFreeSize(right), getFreeSize(bottom));
        view.setLayoutParams(params);
    }

    public void setFreeText(TextView view, int gravity, int size, int color, String text) {
        view.setGravity(gravity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFreeTextSize(getContext(), size));
        view.setTextColor(color);
        view.setText(text);
    }

    public void setFreeEditText(EditText view, int color, int size, String hint) {
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFreeTextSize(getContext(), size));
        view.setHint(hint);
    }

    public void setFreeLayoutFF() {
        setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    public void setFreeLayoutWW() {
        setLayoutParams(new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
    }
}
