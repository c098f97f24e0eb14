/*
 * Shows the version text that the injected AboutPresenter provides, and closes its activity from
 * the close label. The presenter pushes the version through setVersion. The fragment holds no
 * other state, and configView has nothing to do.
 */
package com.jaltelix.plugin.a_android.ui.component.more.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.b_adapter.presenter.more.about.AboutPresenter;
import com.jaltelix.plugin.b_adapter.presenter.more.about.AboutView;

import javax.inject.Inject;

public class AboutFragment extends PresentableFragment implements AboutView {

    @Inject
    AboutPresenter presenter;

    private TextView tvVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_about, container, false);
    }

    @Override
    protected void readView(View view) {
        tvVersion = (TextView) view.findViewById(R.id.tv_version);
        // The close listener is wired while reading the view. Finishing the activity ends the
        // screen, since AboutActivity hosts only this fragment.
        view.findViewById(R.id.tv_close).setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void setVersion(String version) {
        // The version is inserted as the format argument of the pfj_version string, so the text
        // around it comes from resources.
        tvVersion.setText(getString(R.string.pfj_version, version));
    }
}
