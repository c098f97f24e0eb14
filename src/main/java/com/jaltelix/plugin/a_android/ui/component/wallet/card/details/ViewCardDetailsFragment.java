/*
 * Displays a card's nickname and number taken from the hosting activity's intent extras. The input
 * is decoded in onCreate, which Android runs before onCreateView. So the data is already loaded
 * when initView looks up the two text views and calls configure to fill them.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.ContainedFragment;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ViewCardDetailsViewInput;
import com.jaltelix.util.type.BundleSerializable;

public class ViewCardDetailsFragment extends ContainedFragment {

    private TextView tvNickname;
    private TextView tvCardNumber;
    private ViewCardDetailsViewInput viewInput;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras of the activity's launching intent, not the fragment arguments, so
        // whoever starts the host activity must put a ViewCardDetailsViewInput into those extras.
        viewInput = BundleSerializable.readFromBundle(ViewCardDetailsViewInput.class, getActivity().getIntent().getExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_view_card_details, container, false);
    }

    @Override
    protected void initView(View v){
        tvNickname = (TextView) v.findViewById(R.id.tv_nickname);
        tvCardNumber = (TextView) v.findViewById(R.id.tv_card_number);
        configure();
    }

    private void configure(){
        tvCardNumber.setText(viewInput.getCardNumber());
        tvNickname.setText(viewInput.getNickName());
    }
}
