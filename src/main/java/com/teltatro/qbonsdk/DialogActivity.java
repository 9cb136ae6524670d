package com.teltatro.qbonsdk;

import android.app.Activity;
import android.os.Bundle;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.TransUtil;

/**
 * Shows a push message that GCMIntentService hands over. A message that names a brand ("brand",
 * "title", "expireTime" in milliseconds, "applicationId") opens that brand's offers on OK, unless
 * it has expired. Every way out of the dialog finishes the activity.
 */
public class DialogActivity extends Activity {

    private final IDialogBack finishBack = new IDialogBack() {
        @Override
        public void onclick() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getIntent().getExtras();
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage(bundle.getString("alert"));
        customDialog.setCancelListener(finishBack);
        customDialog.setNegative(getString(R.string.png_cancel), finishBack);
        customDialog.setPositive(getString(R.string.pns_ok), new IDialogBack() {
            @Override
            public void onclick() {
                if (bundle.getString("CHANGE_FRAGMENT") == null) {
                    finish();
                } else if (TransUtil.isOutOfDate(Long.parseLong(bundle.getString("expireTime")))) {
                    showExpired();
                } else {
                    openBrandOffers(bundle);
                }
            }
        });
        customDialog.showDialog();
    }

    private void showExpired() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage(getString(R.string.pns_msg_expired));
        customDialog.setCancelListener(finishBack);
        customDialog.setPositive(getString(R.string.pns_expire_ok), finishBack);
        customDialog.showDialog();
    }

    /**
     * Records the message's impression, then opens QbonActivity on the brand's offer list.
     */
    private void openBrandOffers(Bundle bundle) {
        Model.getInstance().getSolomoSelf(this, null).pnsImpression(bundle.getString("applicationId"), bundle.getString("brand"));
        Qbon.openBrandOffers(this, bundle.getString("brand"), bundle.getString("title"));
        finish();
    }
}
