/*
 * Hosts one swappable content fragment above a fixed navigator fragment, both steered by
 * FramePresenter. The presenter reads the FrameViewInput kept in the intent extras and answers
 * with showContent or, for fueling, showFuelingContent. overrideViewInput rewrites those extras
 * and asks again, which is how the activity switches its own screen. Both routes end in show,
 * which skips a screen that is already there, swaps the content and highlights the matching tab.
 * If the navigator has no view yet, the highlight waits for onResume.
 */
package com.jaltelix.plugin.a_android.ui.component.frame;

import android.app.FragmentManager;
import android.os.Bundle;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.ContainedFragment;
import com.jaltelix.plugin.a_android.ui.PresentableActivity;
import com.jaltelix.plugin.a_android.ui.component.frame.navigator.NavigatorBaseFragment;
import com.jaltelix.plugin.a_android.ui.component.frame.navigator.NavigatorFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.card.SelectCardFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.code.FuelingCodeFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.product.ChooseProductFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.progress.FuelingProgressFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.prompts.FuelingPromptsFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment;
import com.jaltelix.plugin.a_android.ui.component.loyalty.LoyaltyFragment;
import com.jaltelix.plugin.a_android.ui.component.more.MoreFragment;
import com.jaltelix.plugin.a_android.ui.component.showers.ShowersFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.WalletFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.EditCardDetailsFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.ViewCardDetailsFragment;
import com.jaltelix.plugin.b_adapter.presenter.frame.FramePresenter;
import com.jaltelix.plugin.b_adapter.presenter.frame.FrameView;
import com.jaltelix.plugin.b_adapter.presenter.frame.FrameViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.FuelingUiSection;
import com.jaltelix.util.type.BundleSerializable;

import javax.inject.Inject;

/**
 * The main frame: one content screen above the bottom navigator. The content is chosen by the
 * FrameViewInput content id (1 loyalty, 2 fueling, 3 showers, 4 wallet, 5 more, 41 view card,
 * 42 edit card); fueling shows the screen of the current fueling step.
 */
public class FrameActivity extends PresentableActivity implements FrameView {

    /**
     * Package-private so FrameActivity$$MemberInjector can set it.
     */
    @Inject
    FramePresenter presenter;

    /**
     * Content id and fueling section now shown, so a repeated input does not rebuild the screen.
     */
    private int shownContentId = -1;
    private int shownSection = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.pfj_activity_frame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getFragmentManager();
        // After a recreation the framework restores the navigator fragment during super.onCreate,
        // so it is added only when missing; adding it every time would stack a second navigator.
        if (fragmentManager.findFragmentById(R.id.navigator_container) == null) {
            fragmentManager.beginTransaction().add(R.id.navigator_container, new NavigatorFragment()).commit();
        }
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    protected void onNewViewInput() {
        presenter.onNewViewInput();
    }

    public void overrideViewInput(FrameViewInput viewInput) {
        // The input is written into the intent extras, the same place getViewInput reads, so the
        // presenter sees it when onNewViewInput asks it to read again.
        getIntent().putExtras(viewInput.writeToBundle(getIntent().getExtras()));
        onNewViewInput();
    }

    @Override
    public FrameViewInput getViewInput() {
        return BundleSerializable.readFromBundle(FrameViewInput.class, getIntent().getExtras());
    }

    @Override
    public void showContent(int contentId) {
        ContainedFragment fragment;
        int navId;
        // Any id without its own case shows loyalty. The view-card and edit-card screens keep the
        // wallet tab lit, matching onBackPressed, which returns them to the wallet. Every
        // non-fueling screen passes section -1 to show.
        switch (contentId) {
            case 3:
                fragment = new ShowersFragment();
                navId = NavigatorBaseFragment.NAV_ID_SHOWERS;
                break;
            case 4:
                fragment = new WalletFragment();
                navId = NavigatorBaseFragment.NAV_ID_WALLET;
                break;
            case 5:
                fragment = new MoreFragment();
                navId = NavigatorBaseFragment.NAV_ID_MORE;
                break;
            case 41:
                fragment = new ViewCardDetailsFragment();
                navId = NavigatorBaseFragment.NAV_ID_WALLET;
                break;
            case 42:
                fragment = new EditCardDetailsFragment();
                navId = NavigatorBaseFragment.NAV_ID_WALLET;
                break;
            default:
                fragment = new LoyaltyFragment();
                navId = NavigatorBaseFragment.NAV_ID_LOYALTY;
                break;
        }
        show(contentId, -1, fragment, navId);
    }

    @Override
    public void showFuelingContent(int fuelingUiSection) {
        ContainedFragment fragment;
        switch (fuelingUiSection) {
            case FuelingUiSection.SELECT_PAYMENT:
                fragment = new SelectCardFragment();
                break;
            case FuelingUiSection.CHOOSE_PRODUCTS:
                fragment = new ChooseProductFragment();
                break;
            case FuelingUiSection.FUELING_PROMPTS:
                fragment = new FuelingPromptsFragment();
                break;
            case FuelingUiSection.VERIFICATION_CODE:
                fragment = new FuelingCodeFragment();
                break;
            case FuelingUiSection.FUELING_PROGRESS:
                fragment = new FuelingProgressFragment();
                break;
            default:
                fragment = new StartFuelingFragment();
                break;
        }
        // Fueling is always recorded as content 2, with the step as its section. Moving between
        // steps changes only the section, so the screen is rebuilt while the fuel tab stays lit.
        // An unknown step shows StartFuelingFragment.
        show(2, fuelingUiSection, fragment, NavigatorBaseFragment.NAV_ID_FUEL);
    }

    /**
     * Back on a card's view or edit screen, both opened from the wallet, returns to the wallet.
     */
    @Override
    public void onBackPressed() {
        // Any other content gets the normal back handling. On the card screens the content is
        // asked first through contentOnBackPressed. Only when that returns false does the activity
        // switch its own input to the wallet, so back does not leave the activity from there.
        if (shownContentId != FrameViewInput.CONTENT_VIEW_CARD && shownContentId != FrameViewInput.CONTENT_EDIT_CARD) {
            super.onBackPressed();
        } else if (!contentOnBackPressed()) {
            overrideViewInput(new FrameViewInput(FrameViewInput.CONTENT_WALLET));
        }
    }

    /**
     * Returns early when the same content and section are asked for again and a content fragment
     * is still in the container. For example, showContent(4) twice in a row builds the wallet only
     * once. The container check lets the first call through even though both fields start at -1,
     * and it rebuilds content that was removed.
     */
    private void show(int contentId, int section, ContainedFragment fragment, int navId) {
        // Each prompts step (the card's, then those the server asks for) opens its prompts afresh.
        if (contentId == shownContentId && section == shownSection && section != FuelingUiSection.FUELING_PROMPTS
                && getFragmentManager().findFragmentById(R.id.container_view_id) != null) {
            return;
        }
        shownContentId = contentId;
        shownSection = section;
        setMainFragment(fragment, false, true);
        NavigatorBaseFragment navigator = (NavigatorBaseFragment) getFragmentManager().findFragmentById(R.id.navigator_container);
        // FragmentTransaction.commit runs later, so soon after onCreate the navigator may be
        // missing or still without a view. The tab id is then parked in pendingNavId.
        if (navigator != null && navigator.getView() != null) {
            navigator.highlight(navId);
        } else {
            pendingNavId = navId;
        }
    }

    /**
     * A highlight asked for before the navigator has its view; applied once it is shown.
     */
    private int pendingNavId = -1;

    @Override
    protected void onResume() {
        super.onResume();
        // -1 means nothing is waiting. A later show overwrites any earlier pending id, so only the
        // latest tab counts. If the navigator still has no view, the id stays parked until the
        // next resume.
        if (pendingNavId != -1) {
            NavigatorBaseFragment navigator = (NavigatorBaseFragment) getFragmentManager().findFragmentById(R.id.navigator_container);
            if (navigator != null && navigator.getView() != null) {
                navigator.highlight(pendingNavId);
                pendingNavId = -1;
            }
        }
    }
}
