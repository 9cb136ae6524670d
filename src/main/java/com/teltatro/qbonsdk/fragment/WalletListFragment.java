/*
 * Shows the member's wallet of saved offers as a list with two filter tabs, unredeemed and
 * redeemed, loaded through the SolomoSelf service and drawn by WalletAdapter. onCreate waits for
 * the service to initialize in walletBranch, then styles the tabs, builds the adapter and requests
 * the list for the current isRedeemed value. Each response is parsed by WalletParser and passed to
 * getWalletDone, which records the shown tab and swaps in the new list. isRedeemed is the shared
 * state that decides both the tab styling and how a tapped item is handled, and onPageVisible
 * reloads when fragment-data flags ask for it.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.WalletAdapter;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.data.WalletListResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.WalletParser;
import com.teltatro.qbonsdk.style.StyleSet;
import com.teltatro.qbonsdk.style.StyleSetCreator;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ListScrollUpdateUtil;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.WalletListLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletListFragment extends BaseFragment{

    protected ImageLoader imageLoader;
    protected ArrayList<Wallet> walletList = new ArrayList<Wallet>();
    protected ListScrollUpdateUtil listViewUtil;
    protected WalletAdapter walletAdapter;
    protected WalletListLayout walletListLayout;
    private SolomoSelf solomoSelf;
    private StyleSet styleSet;
    private GpsManager gpsManager;
    SpInfo spinfo;
    /**
     * Which tab the list shows. A fetch sets it only on success, in getWalletDone, so a failed tab
     * switch leaves the previous tab selected.
     */
    public boolean isRedeemed = false;

    /**
     * Deletes on the server using the member id, transaction id and current location, then removes
     * the matching local entry. Ids are compared by longValue so that two distinct Long objects
     * with the same value still match.
     */
    final void deleteWallet(final Wallet wallet){
        showProgressBar();
        getSolomo().removeWallet(m.getProfile().getMember().getId(), wallet.getTransactionId(), gpsManager.getLocation(),
                new ApiHandler(getActivity(), this) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                dismissProgressBar();
                showSimpleDialog(baseResponse.getMessage());
            }

            @Override
            public void onSuccess(String str) {
                dismissProgressBar();
                for(Wallet it : walletList){
                    if(it.getTransactionId().longValue() == wallet.getTransactionId().longValue()){
                        walletList.remove(it);
                        // The loop stops right after the removal, because continuing to iterate a
                        // list changed outside its iterator can throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                walletAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tapping the tab that is already shown only scrolls back to the top. Tapping the other tab
     * fetches its list; for example, with isRedeemed false, tapping the redeemed tab calls
     * refreshWallet(true).
     */
    private View.OnClickListener getFilterListener(final boolean isRedeem){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRedeemed == isRedeem){
                    listViewUtil.setListViewToTop();
                }else {
                    refreshWallet(isRedeem);
                }
            }
        };
    }

    /**
     * Hands the wallet and this fragment, as the last controller, to the detail fragment through
     * its data map, then asks fragmentState to switch to it.
     */
    protected void clickWallet(Wallet wallet){
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put(KEY_WALLET_DETAIL_DATA, wallet);
        map.put(KEY_CONTROLLER_LAST, this);
        WalletDetailFragment fg = new WalletDetailFragment();
        fg.setFragmentData(map);
        fragmentState.onChange(this, fg);
    }

    /**
     * The delete action sits on the negative button and cancel on the positive one. Cancel is
     * given no callback, so choosing it runs no code here.
     */
    protected void deleteWalletWithDialog(final Wallet wallet, String message) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessage(message);
        dialog.setNegative(context.getString(R.string.qbon_delete_confirm_text), new CustomDialog.IDialogBack() {
            @Override
            public void onclick() {
                deleteWallet(wallet);
            }
        });
        dialog.setPositive(context.getString(R.string.qbon_cancel_text), null);
        dialog.showDialog();
    }

    /**
     * Captures which tab was requested, so a successful result is applied to that tab and not to
     * whatever isRedeemed holds when the reply arrives.
     */
    protected ApiHandler getApiHandler(final boolean redeemed){
        return new ApiHandler(getActivity(),this){
            @Override
            public void onFail(BaseResponse baseResponse) {
                dismissProgressBar();
                showSimpleDialog(baseResponse.getMessage());
            }

            @Override
            public void onSuccess(String str) {
                dismissProgressBar();
                WalletListResponse response = ParserTool.parse(new WalletParser(), str).getParserObject();
                getWalletDone(response, redeemed);
            }
        };
    }

    @Override
    public ViewGroup getLayout() {
        return walletListLayout;
    }

    /**
     * Lazily obtains the service instance from Model, so callers work even when init has not set
     * solomoSelf yet.
     */
    protected SolomoSelf getSolomo() {
        if (solomoSelf == null) {
            solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
        }
        return solomoSelf;
    }

    public void getWalletDone(WalletListResponse response, boolean redeemed) {
        // Set before refreshLayout so the tab styling matches the data just loaded.
        isRedeemed = redeemed;
        refreshLayout();
        // walletList and the adapter are given the same list object, so deleteWallet's removals
        // from walletList change what the adapter shows.
        walletList = response.getData();
        walletAdapter.setList(walletList);
    }

    /**
     * setLayout uses the listViewUtil created here, and every fetch or delete reads its location
     * from gpsManager.
     */
    @Override
    protected void init() {
        m.setCurrentMenu(INDEX_WALLET);
        solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
        gpsManager = m.getGpsManager(context);
        listViewUtil = new ListScrollUpdateUtil(context);
        imageLoader = m.getImageLoader(context, R.drawable.qbon_img_list);
        spinfo = new SpInfo(context);
    }


    protected void initAdapter(){
        // The adapter starts on the current walletList; getWalletDone replaces it later through
        // setList.
        walletAdapter = new WalletAdapter(getActivity(), walletList);
        walletAdapter.setShowMissionType(false);
        walletListLayout.walletListView.setAdapter(walletAdapter);
        walletAdapter.setImageLoader(imageLoader);
        walletAdapter.setAdapterListener(new WalletAdapter.WalletAdapterListener() {
            @Override
            public void onItemClick(Object o) {
                Wallet wallet = (Wallet) o;

                // Checked only on the unredeemed tab, in this order: inactive, then expired, then
                // no redemptions left. An offer that is both inactive and expired gets the
                // not-on-sale message. On the redeemed tab every item opens its detail page.
                if (wallet.getOfferActive().equals("false") && !isRedeemed) {
                    deleteWalletWithDialog(wallet, context.getString(R.string.qbon_wallet_not_sale_text));
                } else if (TransUtil.isOutOfDate(wallet.getExpiration()) && !isRedeemed) {
                    deleteWalletWithDialog(wallet, context.getString(R.string.qbon_wallet_out_date_text));
                } else if (wallet.getRedemptionsRemaining() <= 0 && !isRedeemed) {
                    deleteWalletWithDialog(wallet, context.getString(R.string.qbon_wallet_no_num_text));
                } else {
                    clickWallet(wallet);
                }

            }

            @Override
            public void onItemLongClick(Wallet wallet) {
                // A long press offers deletion on either tab, whatever the offer's state.
                deleteWalletWithDialog(wallet, context.getString(R.string.qbon_delete_confirm));
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleSet = StyleSetCreator.createStyleSet();
        walletBranch();
    }

    @Override
    public void onDestroyView() {
        // Empties the adapter's list and recycles the drawables it collected, releasing their
        // bitmaps when the view goes away.
        walletAdapter.getList().clear();
        walletAdapter.notifyDataSetChanged();
        for (Drawable drawable : walletAdapter.getListDrawable())
            ViewUtil.recycle(drawable);
        super.onDestroyView();
    }

    @Override
    protected void onPageInVisible() {

    }

    @Override
    protected void onPageVisible() {
        // Resets the stored wallet count to zero and invalidates the menu so it redraws with the
        // new value.
        spinfo.putInt("qbon_wallet_count", 0);
        walletListLayout.baseMenuLayout.invalidate();
        m.setCurrentMenu(INDEX_WALLET);
        imageLoader = m.getImageLoader(context, R.drawable.qbon_img_list);
        walletAdapter.setImageLoader(imageLoader);
        // Assumes KEY_REFRESH_LIST is present; a missing entry would throw when the cast Boolean
        // is unboxed.
        boolean isRefresh = (Boolean) getFragmantData().get(KEY_REFRESH_LIST);

        // The wallet-list flag wins over KEY_REFRESH_LIST. It is cleared so the reload happens
        // once, the old rows are blanked at once, and isRefresh is cancelled so there is no second
        // fetch.
        if(getFragmantData().get(KEY_REFRESH_WALLET_LIST)!=null&&(Boolean)getFragmantData().get(KEY_REFRESH_WALLET_LIST)){
            isRedeemed = false;
            getFragmantData().put(KEY_REFRESH_WALLET_LIST, false);
            walletList.clear();
            walletAdapter.notifyDataSetChanged();
            refreshWallet(isRedeemed);
            isRefresh = false;
        }
        listViewUtil.setSelectionFromTop();

        // Otherwise a pending refresh reloads the unredeemed tab; refreshWallet then clears
        // KEY_REFRESH_LIST.
        if (isRefresh) {
            isRedeemed = false;
            refreshWallet(isRedeemed);
        }


    }

    /**
     * The left tab is unredeemed and the right is redeemed. The selected one gets the selected
     * background, text color and visible indicator, and the other gets the normal style with its
     * indicator hidden.
     */
    protected void refreshLayout(){
        if(isRedeemed){
            walletListLayout.filterLayout.notRedeemLayout.setBackgroundResource(styleSet.getTabBgLeftNormalDrawableId());
            walletListLayout.filterLayout.redeemedLayout.setBackgroundResource(styleSet.getTabBgRightSelectedDrawableId());
            walletListLayout.filterLayout.rightPointView.setVisibility(View.VISIBLE);
            walletListLayout.filterLayout.leftPointView.setVisibility(View.GONE);
            walletListLayout.filterLayout.leftText.setTextColor(styleSet.getTabTitleNormalColor());
            walletListLayout.filterLayout.rightText.setTextColor(styleSet.getTabTitleSelectedColor());
        }else{
            walletListLayout.filterLayout.notRedeemLayout.setBackgroundResource(styleSet.getTabBgLeftSelectedDrawableId());
            walletListLayout.filterLayout.redeemedLayout.setBackgroundResource(styleSet.getTabBgRightNormalDrawableId());
            walletListLayout.filterLayout.leftPointView.setVisibility(View.VISIBLE);
            walletListLayout.filterLayout.rightPointView.setVisibility(View.GONE);
            walletListLayout.filterLayout.rightText.setTextColor(styleSet.getTabTitleNormalColor());
            walletListLayout.filterLayout.leftText.setTextColor(styleSet.getTabTitleSelectedColor());
        }

    }

    public void refreshWallet(boolean redeemed) {
        // Cleared before the request so a later onPageVisible does not fetch again. The progress
        // bar is dismissed by the handler on success or failure.
        getFragmantData().put(KEY_REFRESH_LIST, false);
        showProgressBar();
        getSolomo().getWalletOffers(m.getProfile().getMember().getId(),
                redeemed, gpsManager.getLocation(),
                getApiHandler(redeemed));
    }

    @Override
    protected void setLayout() {
        // Builds the layout and attaches the scroll helper to its list view, which
        // setSelectionFromTop and setListViewToTop later act on.
        walletListLayout = new WalletListLayout(context);
        ViewUtil.setMenuLayout(this, walletListLayout.menuLayout);
        listViewUtil.setParams(walletListLayout.walletListView);
    }

    @Override
    protected void setListener() {
        walletListLayout.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every fragment, not just this one.
                fragmentState.onFragmentAllClose();
            }
        });

        walletListLayout.filterLayout.notRedeemLayout.setOnClickListener(getFilterListener(false));
        walletListLayout.filterLayout.redeemedLayout.setOnClickListener(getFilterListener(true));

    }

    /**
     * Setup is deferred to the init callback because the adapter, the tab styling and the first
     * fetch all depend on the service being ready. The empty view's text clears the back stack to
     * OfferListFragment.
     */
    protected void walletBranch(){
        Model.getInstance().initSolomoWithSelf(getSolomo(), new Model.SolomoSelfInitListener() {
            @Override
            public void call() {
                refreshLayout();
                initAdapter();
                spinfo.putInt("qbon_wallet_count", 0);
                walletListLayout.baseMenuLayout.invalidate();
                refreshWallet(isRedeemed);
                walletListLayout.emptyView.noResultClickText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentState.onClearStack(OfferListFragment.class.getName());
                    }
                });
            }
        });
    }
}
