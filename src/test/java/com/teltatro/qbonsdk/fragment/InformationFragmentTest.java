/*
 * Tests the information section reached through the offer wall's menu: the contact form's checks
 * and what it sends, and the about, tutorial and privacy pages with their way back. The helpers
 * chain together: openInformation starts from the offer list, openContact starts from
 * openInformation, and sendAndExpect taps send and waits for a given dialog.
 * ApiServer.records("contact") lists what the API replacement received on its contact call, each
 * entry as a map of fields.
 */
package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;

import apiserver.ApiServer;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.layout.AboutQbonLayout;
import com.teltatro.qbonsdk.view.layout.CustomWebLayout;
import com.teltatro.qbonsdk.view.layout.InformationLayout;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    /**
     * Opens the offer wall and goes to the information page through the menu.
     */
    private static InformationFragment openInformation() throws Exception {
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        // The fifth child of the menu leads to the information page.
        list.offerLayout.menuLayout.getChildAt(4).performClick();
        return ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), InformationFragment.class);
    }

    private static ContactQbonFragment openContact() throws Exception {
        InformationFragment information = openInformation();
        ((InformationLayout) information.getLayout()).contactQbonLayout.performClick();
        return ApiServerRule.waitForScreen((QbonActivity) information.getActivity(), ContactQbonFragment.class);
    }

    /**
     * Taps send and waits for the dialog it leads to.
     */
    private static void sendAndExpect(ContactQbonFragment contact, int message) throws Exception {
        // Each tap shows exactly one dialog, whose message the caller names.
        contact.contactLayout.sendLayout.performClick();
        ApiServerRule.waitForDialog(contact.getString(message));
    }

    @Test
    public void contactFormIsSentWithTheChosenQuestionTypeAndGoesBack() throws Exception {
        ContactQbonFragment contact = openContact();
        contact.contactLayout.mailEditText.setText("user@example.com");
        contact.contactLayout.contentText.setText("The wallet is empty");
        // Opens the question-type picker. Item 2 is the third choice, which must arrive as the
        // text of qbon_contact_type_app_use_problem.
        contact.contactLayout.questionTypeLayout.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        sendAndExpect(contact, R.string.qbon_contact_qbon_resposne_success);

        Map<String, String> sent = ApiServer.records("contact").get(0);
        assertEquals("user@example.com", sent.get("email"));
        // The question type is sent as its shown label, not as an index.
        assertEquals(contact.context.getString(R.string.qbon_contact_type_app_use_problem), sent.get("questionType"));
        // the device's make, model and SDK level follow the text
        assertTrue(sent.get("content").startsWith("The wallet is empty###" + Build.MANUFACTURER + "-" + Build.MODEL + "-"));
        // OK on the success dialog returns to the information page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ApiServerRule.waitForScreen((QbonActivity) contact.getActivity(), InformationFragment.class);
    }

    @Test
    public void contactFormAsksForWhatIsMissingAndTakesAMobileInsteadOfAValidEmail() throws Exception {
        ContactQbonFragment contact = openContact();
        // Checks run in a fixed order, one message per tap. First comes email-or-mobile. Even with
        // a malformed email, the question type is asked for next, then the content, and only then
        // the email's format.
        sendAndExpect(contact, R.string.qbon_contact_qbon_mail_mobile_either);
        contact.contactLayout.mailEditText.setText("user-at-example");
        sendAndExpect(contact, R.string.qbon_contact_qbon_choose_question_type);
        // The type text opens the same picker. Item 0 is chosen.
        contact.contactLayout.questionTypeText.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        sendAndExpect(contact, R.string.qbon_contact_qbon_enter_content);
        contact.contactLayout.contentText.setText("Cannot log in");
        sendAndExpect(contact, R.string.qbon_contact_qbon_email_invaild);
        // No failed check reached the API.
        assertTrue(ApiServer.records("contact").isEmpty());

        // A mobile number lets the form go out even though the email stays invalid.
        contact.contactLayout.mobileEditText.setText("0912345678");
        sendAndExpect(contact, R.string.qbon_contact_qbon_resposne_success);
        assertEquals("0912345678", ApiServer.records("contact").get(0).get("mobile"));
    }

    @Test
    public void aboutTutorialAndPrivacyPagesOpenFromInformationAndLeadBack() throws Exception {
        InformationFragment information = openInformation();
        QbonActivity activity = (QbonActivity) information.getActivity();
        InformationLayout layout = (InformationLayout) information.getLayout();

        // Each page is opened from the information layout, and its own back control must return
        // there.
        layout.aboutLayout.performClick();
        AboutQbonFragment about = ApiServerRule.waitForScreen(activity, AboutQbonFragment.class);
        ((AboutQbonLayout) about.getLayout()).backLayout.performClick();
        ApiServerRule.waitForScreen(activity, InformationFragment.class);

        layout.tutorLayout.performClick();
        QbonTutorFragment tutor = ApiServerRule.waitForScreen(activity, QbonTutorFragment.class);
        // Tapping the third tutorial page's text returns to information here, whereas on a first
        // run it leads on to the offer list.
        tutor.desLayout3.desText.performClick();
        ApiServerRule.waitForScreen(activity, InformationFragment.class);

        layout.privateListLayout.performClick();
        PrivateListFragment privacy = ApiServerRule.waitForScreen(activity, PrivateListFragment.class);
        CustomWebLayout web = (CustomWebLayout) privacy.getLayout();
        assertEquals(activity.getString(R.string.qbon_title_private_list), web.titleText.getText().toString());
        // The web view must have loaded the privacy page address that the test expects.
        assertEquals("http://www.offers.example/privacy", shadowOf(web.webView).getLastLoadedUrl());
        web.backLayout.performClick();
        ApiServerRule.waitForScreen(activity, InformationFragment.class);
    }
}
