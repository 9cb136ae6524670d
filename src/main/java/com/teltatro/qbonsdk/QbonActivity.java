/*
 * Hosts the SDK's screens as support fragments in one portrait container and routes navigation,
 * the Back key and lifecycle events between them and the shared Model singleton. onCreate binds
 * the Facebook helper, clears Model, sets the layout and starts the Solomo client's init; when
 * that finishes, the intent extras pick the first page and openQbonFragment adds it. Later screens
 * move through the IFragmentState from getFragmentState, which tags each added fragment and
 * back-stack entry with its class name so getFragmentByInstance can reuse an instance that is
 * already added. onStart and onResume start the beacon scan service, onDestroy stops it, onStart
 * and onStop bracket the Flurry session, and onResume sends a daily-use report when none has
 * succeeded since the start of the current day.
 */
package com.teltatro.qbonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.teltatro.qbonsdk.data.Beacon;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.Model.SolomoSelfInitListener;
import com.teltatro.qbonsdk.data.ParamsSetting;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.facebookutil.FacebookUtil;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.InformationFragment;
import com.teltatro.qbonsdk.fragment.LandingPageFragment;
import com.teltatro.qbonsdk.fragment.NewsFragment;
import com.teltatro.qbonsdk.fragment.OfferDetailFragment;
import com.teltatro.qbonsdk.fragment.OfferFliterSearchFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.fragment.QbonInVaildFragment;
import com.teltatro.qbonsdk.fragment.QbonTutorFragment;
import com.teltatro.qbonsdk.fragment.TradeMarkWallFragment;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.milestone.WalletListMilestone;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.BluetoothDetectService;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.CustomToast;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.SpInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Qbon的主要Activity,用來呼叫實際的Fragment
 *
 */
public class QbonActivity extends FragmentActivity {

    protected static final String TAG = QbonActivity.class.getSimpleName();

    public static ArrayList<Beacon> beaconList = new ArrayList<Beacon>();

    private String mFlurryApiKey;

    /**
     * Solomo client reassigned from Model.getSolomoSelf in checkDauWithSend and
     * initSolomoWithOpenQbonFragment, and read inside their init callbacks.
     */
    SolomoSelf solomoSelf;

    /**
     * True during the 3000 ms after the first Back press on a root page; a second press while it
     * is true closes the SDK.
     */
    boolean isExitOpen = false;

    /**
     * Created on the first exit prompt and reused for every later one.
     */
    CustomToast customToast;

    /**
     * exitQbonApp posts to this with a 3000 ms delay; whatever the message, handling it ends the
     * double-press window by clearing isExitOpen. The no-argument constructor binds it to the
     * looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExitOpen = false;
        }
    };

    /**
     * 檢查Dau判斷是否要記錄
     */
    private void checkDauWithSend() {
        final SpInfo info = new SpInfo(this);
        long lastSendTime = info.getLong("qbon_dau_last_send");

        boolean needSend;
        // Truncates now to hour, minute and second zero of the current local day, giving the start
        // of today. Example: a last success yesterday at 22:00 is earlier than that, so the
        // difference is positive and a report is sent; a success today at 08:00 makes it negative
        // and nothing is sent.
        Date now = new Date();
        now.setHours(0);
        now.setMinutes(0);
        now.setSeconds(0);

        long todayMidnight = now.getTime();

        long sinceLastSend = todayMidnight - lastSendTime;

        needSend = sinceLastSend >= 0; //隔一天時間
        if (needSend) {

            // The report runs only in the init callback, so the client is initialised before dau
            // is called.
            solomoSelf = Model.getInstance().getSolomoSelf(QbonActivity.this, solomoSelf);

            Model.getInstance().initSolomoWithSelf(solomoSelf, new SolomoSelfInitListener() {
                @Override
                public void call() {
                    solomoSelf.dau(new IBaseRequestCallback() {

                        @Override
                        public void onConnectSuccess(String data) {
                            // Only a successful report records the time; a failure leaves the old
                            // value, so the next onResume tries again.
                            info.putLong("qbon_dau_last_send", System.currentTimeMillis());
                        }

                        @Override
                        public void onConnectFail(String errorMessage, String oriString) {

                        }
                    });
                }
            });
        }
    }

    /**
     * 檢查是否在快速點兩次返回在一定時間內,如果過時則重新判斷
     */
    private void exitQbonApp() {

        if (customToast == null) {
            customToast = CustomToast.makeText(QbonActivity.this, getString(R.string.qbon_double_back_quit_app), 3000);
            // Passes a Y offset of one third of the screen height in pixels, e.g. 640 on a
            // 1920-pixel-tall display.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            customToast.setYOffset(metrics.heightPixels / 3);
        }

        // A second press inside the window hides the prompt and closes every fragment, which also
        // finishes the activity. Example: presses at 0 s and 2 s close the SDK; a press at 4 s
        // comes after the handler cleared the flag at 3 s, so it only shows the prompt again.
        if (isExitOpen) {
            customToast.hide();
            getFragmentState().onFragmentAllClose();
        }
        else {
            customToast.show();
            isExitOpen = true;
            // Clearing the flag after 3000 ms bounds the time in which a second press counts.
            handler.sendMessageDelayed(new Message(), 3000);
        }

    }

    /**
     * 由目前找到的各fragment找出實際有設定Visible的fragment
     *
     * @return Current Visiable Fragment
     */
    private Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        // The list is null until the first fragment is added.
        if (fragments == null) {
            return null;
        }

        Fragment nowFragment = null;

        // Returns the first visible fragment in the manager's list order; fragments hidden by the
        // navigation methods and null entries in the list are skipped.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                nowFragment = fragment;
                break;
            }
        }

        return nowFragment;
    }

    /**
     * 在剛開啟該qbonSdkActivity的時候,需要初始化solomo並且抓去編號,
     * 用來在extra裡面判斷要開啟哪個Fragment
     */
    private void initSolomoWithOpenQbonFragment() {

        // Init is asynchronous, so everything that needs a ready client runs in the listener,
        // including the choice of the first page.
        solomoSelf = Model.getInstance().getSolomoSelf(QbonActivity.this, solomoSelf);

        Model.getInstance().initSolomoWithSelf(solomoSelf, new SolomoSelfInitListener() {
            @Override
            public void call() {
                recordDeviceId(solomoSelf);

                Bundle bundle = null;

                int type;
                // Any failure while reading the extras, such as an intent without extras leaving
                // bundle null, falls back to type 0, which openQbonFragment handles in its default
                // branch.
                try {
                    bundle = getIntent().getExtras();

                    type = bundle.getInt("");
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }

                // Type 2 opens WalletListMilestone only after AppInfoUtil.checkWidgetVersion
                // passes. A failed check or a failed connection shows a non-cancelable dialog
                // whose only button closes the SDK.
                if (type == 2) {
                    AppInfoUtil.checkWidgetVersion(solomoSelf, "Milestone-android", new AppInfoUtil.CheckCallback() {
                        @Override
                        public void checkPass(boolean isPass) {
                            if (isPass) {
                                openQbonFragment(2, null);
                            }
                            else {

                                String msg = getString(R.string.qbon_invaild_version_text);

                                showSimpleDialogWithoutCancel(msg, new IDialogBack() {
                                    @Override
                                    public void onclick() {
                                        getFragmentState().onFragmentAllClose();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onConnectFail() {
                            String msg = getString(R.string.qbon_nointernet_text);
                            showSimpleDialogWithoutCancel(msg, new IDialogBack() {
                                @Override
                                public void onclick() {
                                    getFragmentState().onFragmentAllClose();
                                }
                            });
                        }
                    });
                }
                else {
                    // Every other type, including 3 and 5, goes straight to openQbonFragment with
                    // the extras, which may be null.
                    openQbonFragment(type, bundle);
                }

            }
        });
    }

    /**
     * Builds the first page for the given type and adds it to R.id.fragment_container with no
     * back-stack entry, so Back on that page is decided by onBackPressed rather than by popping
     * it.
     */
    final void openQbonFragment(int type, Bundle bundle) {
        BaseFragment fragment = null;
        // The default label sits before cases 3 and 5 but is taken only when no case matches; each
        // branch ends in break, so nothing falls through.
        switch (type) {
            case 2:
                fragment = new WalletListMilestone();
                break;
            default:
                fragment = new LandingPageFragment();
                // The landing page gets data only when the extras carry CHANGE_FRAGMENT: that
                // value plus the brand and title extras under the trade-wall keys.
                if (bundle != null && bundle.get("CHANGE_FRAGMENT") != null) {
                    HashMap<String, Object> valueHashMap = new HashMap<String, Object>();
                    valueHashMap.put("CHANGE_FRAGMENT", bundle.getString("CHANGE_FRAGMENT"));
                    valueHashMap.put(BaseFragment.KEY_TRADE_WALL_SEARCH_ID, bundle.getString("brand"));
                    valueHashMap.put(BaseFragment.KEY_TRADE_WALL_TITLE_NAME, bundle.getString("title"));
                    fragment.setFragmentData(valueHashMap);
                }
                break;

            case 3:
                Offer offerData = null;

                // A null bundle, a missing string or unparsable JSON ends in the catch and gives
                // an empty Offer, so the detail page still opens.
                try {
                    String offerdetailData = bundle.getString("key_qbon_offer_detail_string");
                    offerData = new Gson().fromJson(offerdetailData, Offer.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    offerData = new Offer();
                }

                HashMap<String, Object> valueHashMap = new HashMap<String, Object>();
                valueHashMap.put(BaseFragment.KEY_QBON_OFFER_DETAIL_DATA, offerData);
                fragment = new OfferDetailFragment();
                fragment.setFragmentData(valueHashMap);

                break;

            case 5:
                fragment = new LandingPageFragment();
                HashMap<String, Object> valueHashMap1 = new HashMap<String, Object>();
                valueHashMap1.put("", 5);
                valueHashMap1.put(BaseFragment.KEY_TRADE_WALL_SEARCH_ID, "362");
                valueHashMap1.put(BaseFragment.KEY_TRADE_WALL_TITLE_NAME, "AAAAA");

                fragment.setFragmentData(valueHashMap1);
                break;
        }

        // Reuses a fragment of the same class if one is registered under its class-name tag. Plain
        // commit is used here, unlike the navigation methods, so this add may not run after the
        // state has been saved.
        Fragment aFragment = getFragmentByInstance(fragment);
        getSupportFragmentManager().beginTransaction().add
                (R.id.fragment_container, aFragment).commit();
    }

    final void recordDeviceId(SolomoSelf solomoSelf) {
        // Appends this device id to the stored record string when the record does not yet contain
        // it, and resets the stored wallet count to 0 at the same time. The check is a substring
        // search, so an id found anywhere inside the stored text counts as recorded.
        String solomoDeviceId = solomoSelf.getDeviceId();

        final SpInfo info = new SpInfo(QbonActivity.this);

        String deviceIds = info.getString("qbon_string_device_record");

        StringBuilder builderIds = new StringBuilder(deviceIds);

        int deviceIdIndex = builderIds.indexOf(solomoDeviceId);

        if (deviceIdIndex == -1) {
            info.putInt("qbon_wallet_count", 0);
            info.putString("qbon_string_device_record", builderIds.append(SolomoUtil.getContactQbonAppendString(solomoDeviceId)).toString());
        }
    }

    private void setFacebook() {
        Model.getInstance().setFacebookUtil(new FacebookUtil());
        Model.getInstance().getFacebookUtil().setActivity(QbonActivity.this);

        // Registered for onActivityResult to call; a result is handed to Facebook's active Session
        // only when one exists.
        Model.getInstance().setFacebookCallback(new FacebookCallback() {
            @Override
            public void onFacebookCallback(Activity act, int requestCode, int resultCode, Intent intent) {

                if (Session.getActiveSession() != null) Session.getActiveSession().onActivityResult(act, requestCode, resultCode, intent);
            }
        });
    }

    private void setModel() {
        // Runs after setFacebook in onCreate: clears Model's state, then re-binds this activity to
        // whatever FacebookUtil Model still holds.
        Model.getInstance().clear();
        if (Model.getInstance().getFacebookUtil() != null) {
            Model.getInstance().getFacebookUtil().setActivity(QbonActivity.this);
        }
    }

    /**
     * 啟動beacon普查
     */
    private void startScanBeacon() {

        // Sends a start intent with the scan flag on. It is called from both onStart and onResume,
        // so coming back from the stopped state sends it twice.
        Intent intent = new Intent(this, BluetoothDetectService.class);
        intent.setAction("com.teltatro.qbonsdk.util.BluetoothDetectService");
        intent.putExtra("extra_le_scan", true);
        startService(intent);



    }

    /**
     * 停止beacon普查
     */
    private void stopScanBeacon() {

        Log.e("stop", "stop");

        // The same service gets the scan flag off plus extra_finish; onDestroy sends this.
        Intent intent = new Intent(this, BluetoothDetectService.class);
        intent.setAction("com.teltatro.qbonsdk.util.BluetoothDetectService");
        intent.putExtra("extra_le_scan", false);
        intent.putExtra("extra_finish", true);
        startService(intent);
    }

    /**
     * 返回包含Backstack的instance
     *
     * @param type 該Fragment的型態
     * @return 如果該Fragment后已經add到了,回傳已經add的,否則回傳該型態
     */
    public Fragment getFragmentByInstance(Fragment type) {
        FragmentManager manager = getSupportFragmentManager();
        // Looks up by the class name of the given instance, the tag the navigation methods add
        // with. When a fragment of that class is found the argument is ignored; otherwise the
        // argument itself is returned, not yet added.
        String fragmentTag = type.getClass().getName();
        Fragment fragment = manager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            return fragment;
        }
        else {
            return type;
        }
    }

    public IFragmentState getFragmentState() {

        // A new stateless object on each call; all navigation state lives in the support
        // FragmentManager, so instances are interchangeable.
        return new IFragmentState() {

            @Override
            public void onBack() {

                getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onChange(BaseFragment beforeFragment, BaseFragment nextFragment) {
                BaseFragment fragment = (BaseFragment) getFragmentByInstance(nextFragment);

                FragmentTransaction trasation = getSupportFragmentManager().beginTransaction();

                // The entry is named after the outgoing fragment's class, so onClearStack with
                // that name can pop back through it. Popping reverses the transaction, showing the
                // outgoing fragment again and removing or hiding the incoming one.
                if (beforeFragment != null) {
                    trasation.addToBackStack(beforeFragment.getClass().getName());
                }

                // An already added instance of the class is reused: it takes the new instance's
                // data and is shown, and the new instance is dropped. Otherwise the new one is
                // added with its class name as tag, so later lookups find it.
                if (fragment.isAdded()) {
                    fragment.setFragmentData(nextFragment.getFragmantData());
                    trasation.show(fragment);
                }
                else {
                    trasation.add(R.id.fragment_container, nextFragment, nextFragment.getClass().getName());
                }

                trasation.hide(beforeFragment);
                // commitAllowingStateLoss lets navigation run even after onSaveInstanceState, at
                // the price that this change may be absent if the activity is later restored.
                trasation.commitAllowingStateLoss();
            }

            @Override
            public void onChangeWithAnimation(BaseFragment beforeFragment, BaseFragment nextFragment) {
                BaseFragment fragment = (BaseFragment) getFragmentByInstance(nextFragment);

                FragmentTransaction trasation = getSupportFragmentManager().beginTransaction();

                if (beforeFragment != null) {
                    trasation.addToBackStack(beforeFragment.getClass().getName());
                }

                // Must come before add, show and hide, because custom animations apply only to
                // operations recorded after them; the last two animations play when this entry is
                // popped.
                trasation.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_out, R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_out);

                if (fragment.isAdded()) {
                    fragment.setFragmentData(nextFragment.getFragmantData());
                    trasation.show(fragment);
                }
                else {
                    trasation.add(R.id.fragment_container, nextFragment, nextFragment.getClass().getName());
                }

                trasation.hide(beforeFragment);
                trasation.commitAllowingStateLoss();
            }

            @Override
            public void onChangeWithClose(BaseFragment beforeFragment, BaseFragment nextFragment) {

                // Like onChange but with no back-stack entry, and the outgoing fragment is removed
                // instead of kept hidden, so Back cannot return to it.
                BaseFragment fragment = (BaseFragment) getFragmentByInstance(nextFragment);
                FragmentTransaction trasation = getSupportFragmentManager().beginTransaction();
                if (fragment.isAdded()) {
                    fragment.setFragmentData(nextFragment.getFragmantData());
                    trasation.show(fragment);
                }
                else {
                    trasation.add(R.id.fragment_container, nextFragment, nextFragment.getClass().getName());
                }

                trasation.hide(beforeFragment);
                trasation.remove(beforeFragment);
                trasation.commitAllowingStateLoss();
            }

            @Override
            public void onClearStack(String tag) {

                FragmentManager manager = getSupportFragmentManager();
                // With an empty tag the whole back stack is popped; with a tag, entries are popped
                // down to and including the most recent one of that name.
                if (TextUtils.isEmpty(tag)) {
                    manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                else {
                    manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }

            @Override
            public void onFragmentAllClose() {

                /** 清除所有 Fragment */
                onClearStack(null);
                // After the stack is cleared, Model is reset, the activity finishes once, the
                // Facebook session is restored if a helper exists, and Model is told the SDK
                // closed.
                Model.getInstance().clear();

                if (!isFinishing()) {
                    finish();
                }

                if (Model.getInstance().getFacebookUtil() != null) {
                    Model.getInstance().getFacebookUtil().restoreSession();
                }

                Model.getInstance().qbonCloseNotify();

            }
        };
    }

    public void getLimitTime() {

        // Asks the Solomo client for the beacon time limit and stores it in the private QbonBeacon
        // preferences under timeLimit; it does not wait for the init started in onCreate, and a
        // failure leaves the stored value as it was.
        Model.getInstance().getSolomoSelf(QbonActivity.this, solomoSelf).getBeaconTime(new IBaseRequestCallback() {

            @Override
            public void onConnectSuccess(String data) {
                // Removes every double quote, so a JSON string body such as "abc" is stored as
                // abc.
                data = data.replaceAll("\"", "");
                getSharedPreferences("QbonBeacon", Context.MODE_PRIVATE).edit()
                        .putString("timeLimit", data).commit();
            }

            @Override
            public void onConnectFail(String errorMessage, String oriString) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the callback setFacebook registered in onCreate.
        Model.getInstance().getFacebookCallback().onFacebookCallback(QbonActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        Fragment visiableFragment = getVisibleFragment();

        // While the first page is still being set up nothing is shown yet, and Back is ignored as
        // on the landing page.
        if (visiableFragment == null) {
            return;
        }

        // Root pages, the seven classes listed, go to the double-press exit path below; every
        // other page is handled inside this branch.
        if (!visiableFragment.getClass().getName().equals(OfferListFragment.class.getName()) && !visiableFragment.getClass().getName().equals(InformationFragment.class.getName()) && !visiableFragment.getClass().getName().equals(WalletListFragment.class.getName()) && !visiableFragment.getClass().getName().equals(TradeMarkWallFragment.class.getName()) && !visiableFragment.getClass().getName().equals(NewsFragment.class.getName()) && !visiableFragment.getClass().getName().equals(WalletListMilestone.class.getName()) && !visiableFragment.getClass().getName().equals(QbonInVaildFragment.class.getName())) {

            // On the landing page Back does nothing.
            if (!visiableFragment.getClass().getName().equals(LandingPageFragment.class.getName())) {

                if (visiableFragment.getClass().getName().equals(QbonTutorFragment.class.getName())) {

                    // A tutor that reports isClose lets the default handling run; otherwise a
                    // dialog offers leaving the tutor for the offer list or closing the SDK.
                    if (((QbonTutorFragment) visiableFragment).isClose()) {

                        super.onBackPressed();
                    }
                    else {

                        final QbonTutorFragment tutorFragment = (QbonTutorFragment) visiableFragment;

                        CustomDialog customDialog = new CustomDialog(QbonActivity.this);
                        customDialog.setMessage(getString(R.string.qbon_dialog_tutor_exit_qbon));

                        customDialog.setPositive(getString(R.string.qbon_cancel_text), new IDialogBack() {

                            @Override
                            public void onclick() {

                                IFragmentState iFragmentState = getFragmentState();
                                // This button leaves the tutor for OfferListFragment without
                                // keeping the tutor in the back stack, and carries the tutor's data
                                // on to it. The other button closes the whole SDK.
                                OfferListFragment offerListFragment = new OfferListFragment();
                                offerListFragment.setFragmentData(tutorFragment.getFragmantData());
                                iFragmentState.onChangeWithClose(tutorFragment, offerListFragment);

                            }
                        });

                        customDialog.setNegative(getString(R.string.qbon_confirm_text), new IDialogBack() {

                            @Override
                            public void onclick() {

                                IFragmentState iFragmentState = getFragmentState();
                                iFragmentState.onFragmentAllClose();
                            }
                        });

                        customDialog.showDialog();
                    }
                }
                else if (visiableFragment.getClass().getName().equals(OfferFliterSearchFragment.class.getName())) {

                    OfferFliterSearchFragment fliterSearchFragment = (OfferFliterSearchFragment) visiableFragment;

                    // An open list inside the filter search is closed first; Back leaves the page
                    // only once no list is showing.
                    if (fliterSearchFragment.isListviewShowing()) {
                        fliterSearchFragment.backClick();
                    }
                    else {
                        super.onBackPressed();
                    }
                }
                else {
                    // Any other page uses the default handling, which pops the back stack when it
                    // has entries.
                    super.onBackPressed();
                }

            }

        }
        else {

            // On the offer list, a shown no-internet state goes straight to the exit prompt;
            // otherwise backClick may consume the press, and the exit prompt runs only when it
            // returns false.
            if (visiableFragment.getClass().getName().equals(OfferListFragment.class.getName())) {
                OfferListFragment offerListFragment = (OfferListFragment) visiableFragment;

                if (offerListFragment.isNoInternetShowing()) {
                    exitQbonApp();
                    return;
                }
                else {

                    if (offerListFragment.backClick()) {
                        return;
                    }
                }

            }

            exitQbonApp();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate()");

        // requestWindowFeature has to be called before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setFacebook();

        setModel();

        // The container must exist before initSolomoWithOpenQbonFragment, whose callback adds the
        // first page to it.
        setContentView(R.layout.fragment_container);

        initSolomoWithOpenQbonFragment();

        Log.d(TAG, "init altBeacon instance");

        getLimitTime();

        // Chooses the production or the test Flurry key by whether the login URL points at the
        // production host; onStart uses the result.
        mFlurryApiKey = Solomo.getLoginUrl().contains("api.prod-server.example") ? getString(R.string.sdk_flurry_key_prod) : getString(R.string.sdk_flurry_key_test);
    }

    @Override
    protected void onDestroy() {

        // Model is cleared here only when the destroy is not part of finishing, as when the system
        // destroys the activity.
        if (!isFinishing()) {
            Model.getInstance().clear();
        }

        // Empties the container of any remaining views before the scan service is told to stop.
        LinearLayout container = (LinearLayout) findViewById(R.id.fragment_container);
        if (container != null) container.removeAllViews();

        stopScanBeacon();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops location updates when the activity merely leaves the foreground; a finishing
        // activity skips this.
        if (!isFinishing()) {
            Model.getInstance().getGpsManager(QbonActivity.this).stop();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // When ParamsSetting.applicationKey is null or empty at restore time, the activity
        // finishes and the whole process exits.
        if (TextUtils.isEmpty(ParamsSetting.applicationKey)) {

            this.finish();
            System.exit(0);

        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Both run on every resume; the DAU check itself decides whether a report is due.
        checkDauWithSend();

        startScanBeacon();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cancels Model's progress dialog for this activity before the state is saved.
        Model.getInstance().getProgressDialog(QbonActivity.this).cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Hlog.d("mFlurryApiKey: " + mFlurryApiKey);
        // Each start opens a Flurry session with the key chosen in onCreate and logs an event
        // named after the host app; onStop ends the session.
        FlurryAgent.onStartSession(this, mFlurryApiKey);
        String qbonAllianceAppName = AppInfoUtil.getAppName(this);
        Hlog.d("qbonAllianceAppName: " + qbonAllianceAppName);
        FlurryAgent.logEvent(qbonAllianceAppName);

        startScanBeacon();
    }

    @Override
    protected void onStop() {
        super.onStop();

        FlurryAgent.onEndSession(this);
    }

    public void showSimpleDialog(String msg) {
        // All three dialog helpers do nothing once the activity is finishing, so no dialog is
        // shown over a closing screen; this one has a single confirm button with no action.
        if (!isFinishing()) {
            CustomDialog customDialog = new CustomDialog(QbonActivity.this);
            customDialog.setMessage(msg);

            customDialog.setPositive(getString(R.string.qbon_confirm_text), null);

            customDialog.showDialog();
        }

    }

    public void showSimpleDialog(String msg, IDialogBack dialogBack) {
        // Same, with the confirm button running dialogBack.
        if (!isFinishing()) {
            CustomDialog customDialog = new CustomDialog(QbonActivity.this);
            customDialog.setMessage(msg);

            customDialog.setPositive(getString(R.string.qbon_confirm_text), dialogBack);

            customDialog.showDialog();
        }
    }

    public void showSimpleDialogWithoutCancel(String msg, IDialogBack dialogBack) {
        if (!isFinishing()) {
            CustomDialog customDialog = new CustomDialog(QbonActivity.this);
            // Same again, but setCancelable(false) keeps the dialog up until its button is
            // pressed; initSolomoWithOpenQbonFragment uses it for errors that end in closing the
            // SDK.
            customDialog.setCancelable(false);
            customDialog.setMessage(msg);

            customDialog.setPositive(getString(R.string.qbon_confirm_text), dialogBack);

            customDialog.showDialog();
        }
    }

    /**
     * Hands an activity result on to the Facebook session; setFacebook registers it in Model and
     * onActivityResult calls it.
     */
    public interface FacebookCallback {
        void onFacebookCallback(Activity act, int requestCode, int resultCode, Intent intent);
    }

    /**
     * Navigation operations built by getFragmentState over the support FragmentManager; each of
     * the three change methods adds or re-shows the next fragment in R.id.fragment_container and
     * hides the previous one.
     */
    public interface IFragmentState {
        /** stack 跳頁 */
        void onChange(BaseFragment beforeFragment, BaseFragment nextFragment);

        /** stack 回頁 */
        void onBack();

        /** stack 跳頁 有動畫 */
        void onChangeWithAnimation(BaseFragment beforeFragment, BaseFragment nextFragment);

        /** 針對 stack 跳頁 不記錄stack */
        void onChangeWithClose(BaseFragment beforeFragment, BaseFragment nextFragment);

        /** stack 一直回頁 */
        void onClearStack(String tag);

        /** 直接回到最上層-landing page -> 一般流程所有 Fragment 關閉 */
        void onFragmentAllClose();

    }
}
