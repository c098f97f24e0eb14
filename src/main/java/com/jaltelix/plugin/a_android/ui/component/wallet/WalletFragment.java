/*
 * Shows a two-tab wallet screen, with cards on the left and receipts on the right, built from the
 * shared tab layout, TabHolder and an inline TabPageAdapter. initView binds the tabs to an adapter
 * that creates a fresh list fragment for each page. It then reopens the tab index previously
 * stored in the hosting activity's intent extras. onDestroy writes the current tab back into that
 * same intent, so a later WalletFragment in the same activity starts on the tab that was last
 * shown.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.ContainedFragment;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.tab.adapter.TabPageAdapter;
import com.jaltelix.plugin.a_android.ui.component.tab.holder.TabHolder;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.list.WalletCardListFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.receipt.WalletReceiptListFragment;

public class WalletFragment extends ContainedFragment {

    /**
     * Extra key under which the selected page index is kept in the activity's intent.
     */
    private static final String KEY_CONTENT_ID = "pfj.wallet.content.id";

    private ViewPager viewPager;
    private TabHolder tabHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_tab, container, false);
    }

    @Override
    protected void initView(View contentView) {
        // The same view_pager that TabHolder finds, kept here to read and set the current page.
        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        tabHolder = new TabHolder(contentView);
        tabHolder.bind(
                R.string.pfj_uc_cards,
                R.string.pfj_uc_receipts,
                new TabPageAdapter(getFragmentManager()){

                    @Override
                    public int getCount() {
                        return 2;
                    }

                    @Override
                    protected Fragment getItem(int position) {
                        PresentableFragment fragment;
                        // Position 1 gives the receipt list; every other position, including 0,
                        // gives the card list.
                        switch (position) {
                            case 1:
                                fragment = new WalletReceiptListFragment();
                                break;
                            default:
                                fragment = new WalletCardListFragment();
                        }
                        return fragment;
                    }
                });

        // This runs after bind, so the adapter is already set when setCurrentItem is called. A
        // stored value of 1 reopens on the receipts tab.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle.containsKey(KEY_CONTENT_ID)) {
            viewPager.setCurrentItem(bundle.getInt(KEY_CONTENT_ID));
        }
    }

    @Override
    public void onDestroy() {
        // The index goes into the activity's intent rather than a saved-state bundle, and initView
        // reads it back from there.
        getActivity().getIntent().putExtra(KEY_CONTENT_ID, viewPager.getCurrentItem());
        super.onDestroy();
    }
}
