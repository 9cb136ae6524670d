/*
 * Exercises keyword search from the offer wall: the search popup and its suggestions, then the
 * results screen with its sort list and empty state. openSearchPopup takes the popup's layout out
 * of the latest dialog, and search types a keyword and presses the keyboard's search key.
 * SearchMapFragmentTest reuses search. Results are compared by offer id with
 * OfferListFragmentTest's helpers.
 */
package com.teltatro.qbonsdk.fragment;

import static com.teltatro.qbonsdk.fragment.OfferListFragmentTest.offerIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.popup.SearchPopup;
import com.teltatro.qbonsdk.view.layout.SearchPopupLayout;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferFliterSearchFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void theSearchPopupSuggestsForTheTypedTextAndAChosenSuggestionOpensItsResults() throws Exception {
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        SearchPopupLayout popup = openSearchPopup(list);
        ListAdapter words = popup.listview.getAdapter();
        // With nothing typed the popup lists six suggestions, coffee first. Typing narrows them,
        // and both counts are awaited because the list fills in later.
        ApiServerRule.waitFor(() -> words.getCount() == 6);
        assertEquals("coffee", words.getItem(0));

        popup.searchLayout.searchText.setText("cro");
        ApiServerRule.waitFor(() -> words.getCount() == 2);
        assertEquals(List.of("croissant", "Buy 2 croissants get 1 free"), List.of(words.getItem(0), words.getItem(1)));
        // Choosing a suggestion closes the popup dialog and searches the suggestion's text, which
        // then shows in the results' search box.
        words.getView(0, null, popup.listview).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        OfferFliterSearchFragment results = ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), OfferFliterSearchFragment.class);
        ApiServerRule.waitFor(() -> results.listManager.getAdapter().getCount() > 0);
        assertEquals("croissant", results.fliterSearchLayout.searchText.getText().toString());
        assertEquals(List.of(7L), offerIds(results.listManager.getAdapter()));
    }

    @Test
    public void backOnResultsFirstClosesAnOpenSortListAndANoResultSearchLinksBackToTheOfferList() throws Exception {
        OfferFliterSearchFragment results = search("coffee");
        QbonActivity activity = (QbonActivity) results.getActivity();
        results.fliterSearchLayout.searchView.rightSearchText.performClick();
        // On the results screen the sort choices come as Nearby then Popular, the reverse of the
        // offer wall's sort bar.
        assertEquals(List.of("Nearby", "Popular"), OfferListFragmentTest.names(results.fliterSearchLayout.searchView.fliterConditionListview.getAdapter()));
        // The first back press only hides the open sort list; the results screen stays shown.
        activity.onBackPressed();
        assertEquals(View.GONE, results.fliterSearchLayout.searchView.fliterConditionListview.getVisibility());
        assertTrue(results.isVisible());

        results.fliterSearchLayout.searchLayout.performClick();
        // Tapping the results' search bar reopens the popup prefilled with the current keyword.
        SearchPopupLayout popup = (SearchPopupLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("coffee", popup.searchLayout.searchText.getText().toString());
        popup.searchLayout.searchText.setText("no such offer");
        popup.searchLayout.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no offers shows the empty view, whose link goes back to the offer wall.
        ApiServerRule.waitFor(() -> results.fliterSearchLayout.emptyView.getVisibility() == View.VISIBLE);
        results.fliterSearchLayout.emptyView.noResultClickText.performClick();
        ApiServerRule.waitForScreen(activity, OfferListFragment.class);
    }

    /**
     * Searches the keyword from the offer list as a user does: the search bar, the keyword typed
     * and the keyboard's search key.
     */
    static OfferFliterSearchFragment search(String keyword) throws Exception {
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        SearchPopupLayout popup = openSearchPopup(list);
        popup.searchLayout.searchText.setText(keyword);
        popup.searchLayout.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OfferFliterSearchFragment results = ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), OfferFliterSearchFragment.class);
        // Waits for at least one result, so this helper suits only keywords that match some offer.
        ApiServerRule.waitFor(() -> results.listManager.getAdapter().getCount() > 0);
        return results;
    }

    static SearchPopupLayout openSearchPopup(OfferListFragment list) {
        list.offerLayout.searchLayout.performClick();
        // The popup is a dialog, and its layout is the first child of the dialog's content view;
        // the cast fails if the latest dialog is of another kind.
        SearchPopup popup = (SearchPopup) ShadowDialog.getLatestDialog();
        return (SearchPopupLayout) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
    }
}
