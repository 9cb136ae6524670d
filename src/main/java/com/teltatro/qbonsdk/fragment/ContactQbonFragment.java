/*
 * Collects a contact request made of an email or mobile number, a question type picked from five
 * localized options, and free text. The send button goes through Model.initSolomoWithSelf first,
 * and only its callback runs validation. Input that passes is posted with the current GPS location
 * while a progress dialog covers the screen. On success a dialog calls onBack when confirmed; on
 * failure the response message is shown. The soft keyboard is closed for all three text fields
 * when the page is hidden or its view is destroyed.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.Model.SolomoSelfInitListener;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogIndexBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.ContactQbonLayout;

public class ContactQbonFragment extends BaseFragment {
	/**
	 * Separates the user's text from the device details appended to the sent content.
	 */
	private static final String CONTACT_DEVICE_CONNECT_STRING = "###";
	ContactQbonLayout			contactLayout;
	SolomoSelf					solomoSelf;

	private GpsManager			gpsManager;

	/**
	 * Filled in init in the order the picker lists them, and the picked index is read back from
	 * this same array.
	 */
	String[]					questionArray				= new String[5];

	final void checkContactInfoVaild()
	{
		String mailText = contactLayout.mailEditText.getText().toString();
		String mobileText = contactLayout.mobileEditText.getText().toString();
		String questionText = contactLayout.questionTypeText.getText().toString();
		String contentText = contactLayout.contentText.getText().toString();

		// Checks run in this order and stop at the first failure, each showing one dialog.
		if (TextUtils.isEmpty(mailText) && TextUtils.isEmpty(mobileText))
		{
			showSimpleDialog(context.getString(R.string.qbon_contact_qbon_mail_mobile_either));
		}
		else if (TextUtils.isEmpty(questionText))
		{
			showSimpleDialog(context.getString(R.string.qbon_contact_qbon_choose_question_type));
		}
		else if (TextUtils.isEmpty(contentText))
		{
			showSimpleDialog(context.getString(R.string.qbon_contact_qbon_enter_content));
		}
		else if (TextUtils.isEmpty(mobileText) && !SolomoUtil.isValidEmail(mailText))
		{
			showSimpleDialog(context.getString(R.string.qbon_contact_qbon_email_invaild));
		}
		else
		{
			SpInfo sp = new SpInfo(getActivity());
			String deviceRecord = sp.getString("qbon_string_device_record");

			// Device details are added only when a device record is stored, giving the text, then
			// ###, then manufacturer-model-SDK level, with the record joined directly after it.
			if (!TextUtils.isEmpty(deviceRecord))
			{
				contentText += CONTACT_DEVICE_CONNECT_STRING + android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL + "-" + android.os.Build.VERSION.SDK_INT + deviceRecord;
			}
			sendQuestion(mailText, mobileText, questionText, contentText);

		}

	}

	final private void sendQuestion(String mailAddress, String mobile, String questionType, String content) {

		// The non-cancelable progress dialog stays up until either callback dismisses it.
		this.showProgressBar();
		solomoSelf.customerServiceCenter(mailAddress, mobile, questionType, content, gpsManager.getLocation(), new ApiHandler(getActivity(), this) {
			@Override
			public void onFail(BaseResponse res) {

				dismissProgressBar();
				showSimpleDialog(res.getMessage());
			}

			@Override
			public void onSuccess(String res) {

				dismissProgressBar();

				// onBack waits for the user to confirm, so the success message stays visible until
				// then.
				showSimpleDialog(context.getString(R.string.qbon_contact_qbon_resposne_success), new IDialogBack() {
					
					@Override
					public void onclick()
					{
						fragmentState.onBack();
						
					}
				});

				
			}
		});
	}

	@Override
	protected void init()
	{

		questionArray[0] = context.getString(R.string.qbon_contact_type_register_login);
		questionArray[1] = context.getString(R.string.qbon_contact_type_mobile_system);
		questionArray[2] = context.getString(R.string.qbon_contact_type_app_use_problem);
		questionArray[3] = context.getString(R.string.qbon_contact_type_register_store_info);
		questionArray[4] = context.getString(R.string.qbon_contact_type_option_suggest);

		// The current field, still null on first init, is passed in and replaced by what the model
		// returns.
		solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
		gpsManager = m.getGpsManager(context);
	}

	@Override
	protected void setLayout()
	{
		contactLayout = new ContactQbonLayout(context);
	}

	@Override
	protected void setListener()
	{

		contactLayout.backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				fragmentState.onBack();
			}
		});

		contactLayout.questionTypeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{

				CustomDialog cdialog = new CustomDialog(getActivity());
				// The chosen option's text goes straight into the field that is later sent as the
				// question type.
				cdialog.setList(questionArray, new IDialogIndexBack() {

					@Override
					public void onclick(int position)
					{
						contactLayout.questionTypeText.setText(questionArray[position]);
					}
				});

				cdialog.showDialog();

			}
		});

		// Opens the same picker, so tapping the text itself works like tapping its row.
		contactLayout.questionTypeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				CustomDialog cdialog = new CustomDialog(getActivity());
				cdialog.setList(questionArray, new IDialogIndexBack() {

					@Override
					public void onclick(int position)
					{
						contactLayout.questionTypeText.setText(questionArray[position]);
					}
				});

				cdialog.showDialog();

			}
		});

		contactLayout.sendLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				// Validation runs only inside this callback, after the model has been given the
				// self object used for sending.
				Model.getInstance().initSolomoWithSelf(solomoSelf, new SolomoSelfInitListener() {

					@Override
					public void call()
					{
						checkContactInfoVaild();
					}
				});
			}
		});
	}

	@Override
	public ViewGroup getLayout()
	{
		return contactLayout;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Hides the keyboard for each field that could hold focus.
		ViewUtil.closeInputSoft(context, contactLayout.mailEditText);
		ViewUtil.closeInputSoft(context, contactLayout.contentText);
		ViewUtil.closeInputSoft(context, contactLayout.mobileEditText);
	}

	@Override
	protected void onPageInVisible()
	{
		ViewUtil.closeInputSoft(context, contactLayout.mailEditText);
		ViewUtil.closeInputSoft(context, contactLayout.contentText);
		ViewUtil.closeInputSoft(context, contactLayout.mobileEditText);
	}

	@Override
	protected void onPageVisible()
	{

	}
}
