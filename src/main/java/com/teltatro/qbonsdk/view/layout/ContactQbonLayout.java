/*
 * Builds the contact form in a white area under the base title. A grey hint line heads three
 * stacked IconInputLayout rows for email, mobile and question type, and their top, center and
 * bottom backgrounds join them into one block. Below the rows come a labelled, bordered message
 * box and a red send button with a pressed state. Every view is placed BELOW the one before it, so
 * each must be added after its anchor. Callers reach the inputs through the public fields.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeEditText;
import com.teltatro.qbonsdk.view.FreeTextView;

public class ContactQbonLayout extends BaseLayout{
	public FreeEditText mailEditText;
	public FreeEditText mobileEditText;
	public FreeEditText contentText;
	public CustomFreeLayout sendLayout;
	public FreeTextView questionTypeText;
	public IconInputLayout questionTypeLayout;

	public ContactQbonLayout(Context context) {
		super(context);
		titleText.setText(context.getString(R.string.qbon_accountinfo_contact_qbon));
		FreeLayout inputLayout = contentLayout.addFreeView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		inputLayout.setBackgroundColor(0xffffffff);
		// Added through addFreeScrollView; every later view goes into this inner layout rather
		// than into inputLayout.
		FreeLayout layout = inputLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		FreeTextView typeText = layout.addFreeView(new FreeTextView(context), 580, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setMargin(typeText, 0, ViewCaculate.getPadding(30), 0, 0);
		setFreeText(typeText, Gravity.LEFT, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.qbon_contact_qbon_type_title));
		IconInputLayout mail = layout.addFreeView(new IconInputLayout(context), 580, 87,new int[]{RelativeLayout.CENTER_HORIZONTAL},
				typeText, new int[]{RelativeLayout.BELOW});
		mail.setBackgroundResource(R.drawable.qbon_bg_input_top);
		mail.icon.setBackgroundResource(R.drawable.qbon_icon_mail);
		setFreeText(mail.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.qbon_contact_qbon_email_title));
		// Only the first row gets a 40 top margin; the two rows below have none and sit flush
		// against it.
		setMargin(mail, 0, ViewCaculate.getPadding(40), 0, 0);
		setFreeEditText(mail.inputEditText, 0xff000000, ViewCaculate.getTextSize(18), "");
		mailEditText = mail.inputEditText;
		// Typed text is right-aligned, on the opposite side from the grey label.
		mailEditText.setGravity(Gravity.RIGHT);
		mailEditText.setSingleLine(true);
		IconInputLayout mobile = layout.addFreeView(new IconInputLayout(context), 580, 87,new int[]{RelativeLayout.CENTER_HORIZONTAL},
				mail, new int[]{RelativeLayout.BELOW});
		mobile.setBackgroundResource(R.drawable.qbon_bg_input_center);
		mobile.icon.setBackgroundResource(R.drawable.qbon_icon_phone);
		setFreeText(mobile.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.qbon_contact_qbon_mobile_title));
		setFreeEditText(mobile.inputEditText, 0xff000000, ViewCaculate.getTextSize(18), "");
		mobileEditText = mobile.inputEditText;
		mobileEditText.setSingleLine(true);
		mobileEditText.setGravity(Gravity.RIGHT);
		// The phone input class asks the soft keyboard for a phone keypad.
		mobileEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		questionTypeLayout = layout.addFreeView(new IconInputLayout(context), 580, 87,new int[]{RelativeLayout.CENTER_HORIZONTAL},
				mobile, new int[]{RelativeLayout.BELOW});
		questionTypeLayout.icon.setBackgroundResource(R.drawable.qbon_icon_use);
		questionTypeLayout.setBackgroundResource(R.drawable.qbon_bg_input_bottom);
		setFreeText(questionTypeLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.qbon_contact_qbon_question_type));
		// This row is not a text field: its edit text is hidden, and an arrow plus
		// questionTypeText take its place at the right.
		questionTypeLayout.inputEditText.setVisibility(View.GONE);
		// Added before questionTypeText because that text is anchored LEFT_OF the arrow.
		View arrow = questionTypeLayout.addFreeView(new View(context), 30, 30, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		arrow.setBackgroundResource(R.drawable.qbon_img_list_arrow);
		setMargin(arrow, 0, 0, ViewCaculate.getPadding(24), 0);
		questionTypeText = questionTypeLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, arrow, new int[]{RelativeLayout.LEFT_OF});
		// Starts empty and in black, unlike the grey labels.
		setFreeText(questionTypeText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), 0xff000000, "");
		// Replaces the 16 left margin that IconInputLayout gave this label, using 18 for this row
		// only.
		setMargin(questionTypeLayout.inputTitleText, ViewCaculate.getPadding(18), 0, 0, 0);
		// Left-aligned with the 580-wide hint line at the top, so this label starts at the
		// column's left edge.
		FreeTextView contentTitle = layout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,
				questionTypeLayout, new int[]{RelativeLayout.BELOW},
				typeText, new int[]{RelativeLayout.ALIGN_LEFT});
		setFreeText(contentTitle, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.qbon_contact_qbon_content_title));
		contentText = layout.addFreeView(new FreeEditText(context), 580, 200, new int[]{RelativeLayout.CENTER_HORIZONTAL},
				contentTitle, new int[]{RelativeLayout.BELOW});
		contentText.setBackgroundResource(R.drawable.qbon_bg_register_border);
		// Inner padding of 20 on every side keeps the typed text off the border drawable.
		contentText.setPadding(ViewCaculate.getPadding(20), ViewCaculate.getPadding(20), ViewCaculate.getPadding(20), ViewCaculate.getPadding(20));
		setFreeEditText(contentText, 0xff000000, ViewCaculate.getTextSize(18), "");
		setMargin(contentText, 0, ViewCaculate.getPadding(14), 0, 0);
		// The second drawable id is the pressed state; this constructor passes both ids to
		// ViewUtil.setCustom.
		sendLayout = layout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on), 580, 74,
				new int[]{RelativeLayout.CENTER_HORIZONTAL}, contentText, new int[]{RelativeLayout.BELOW});
		// A 30 gap separates the button from the message box.
		setMargin(sendLayout, 0, ViewCaculate.getPadding(30), 0, 0);
		FreeTextView sendTitle = sendLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
		setFreeText(sendTitle, Gravity.CENTER, ViewCaculate.getTextSize(16), 0xffffffff, context.getString(R.string.contact_qbon_send));
		// Bottom spacing below the send button
		layout.addFreeView(new View(context), WRAP_CONTENT,  ViewCaculate.getPadding(40), sendLayout, new int[]{RelativeLayout.BELOW});
	}

}
