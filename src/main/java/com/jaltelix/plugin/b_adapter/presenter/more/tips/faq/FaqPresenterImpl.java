/*
 * Loads the FAQ data on attach and builds the list the view shows. attachView logs the screen
 * state and subscribes to moreUseCase.getFAQ(). onFaq reads the view input to choose between the
 * four section labels and one section's questions. onFaqSelected sends a tap either deeper or to
 * an answer.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.tips.faq;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.more.MoreUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.FaqDM;
import com.jaltelix.plugin.d_entity.bean.bl.FaqItemDM;
import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;
import com.jaltelix.plugin.d_entity.bean.ui.FaqType;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Without an input the list shows one label per FAQ section; with a section's label it shows a
 * header and that section's questions.
 */
@PresenterSingleton
public class FaqPresenterImpl extends BasePresenter<FaqView> implements FaqPresenter {

    @Inject
    MoreUseCase moreUseCase;

    @Override
    public void attachView(FaqView view) {
        super.attachView(view);
        analyticsUseCase.logState("FAQ Screen");
        // The error handler uses the view passed to this method, not the field.
        manageSubscription(moreUseCase.getFAQ().subscribe(this::onFaq, throwable -> view.showGenericError()));
    }

    private void onFaq(FaqDM faqDM) {
        FaqViewInput viewInput = view.getViewInput();
        List<FaqInfo> faqs = new ArrayList<>();
        if (viewInput == null || viewInput.getFaqInfo() == null) {
            // These four label entries, in this order, form the top-level list; sectionOf maps
            // each one back to its group of items.
            faqs.add(new FaqInfo(R.string.pfj_faq_fueling));
            faqs.add(new FaqInfo(R.string.pfj_faq_mobile_wallet));
            faqs.add(new FaqInfo(R.string.pfj_faq_my_rewards));
            faqs.add(new FaqInfo(R.string.pfj_faq_my_reservations));
        } else {
            int label = viewInput.getFaqInfo().getLabel();
            // Index 0 is a no-argument FaqInfo placed before the questions, so a section with 3
            // questions yields 4 entries.
            faqs.add(new FaqInfo());
            for (FaqItemDM item : sectionOf(faqDM, label)) {
                faqs.add(new FaqInfo(item.getQuestion(), item.getAnswer()));
            }
        }
        view.setFaqs(faqs);
    }

    private static List<FaqItemDM> sectionOf(FaqDM faqDM, int label) {
        List<FaqItemDM> items;
        if (label == R.string.pfj_faq_fueling) {
            items = faqDM.getFuelingContents();
        } else if (label == R.string.pfj_faq_mobile_wallet) {
            items = faqDM.getMobileWalletContents();
        } else if (label == R.string.pfj_faq_my_rewards) {
            items = faqDM.getMyRewardsContents();
        } else {
            // Any label not matched above, including an unknown one, falls through to the
            // reservations group.
            items = faqDM.getMyReservationsContents();
        }
        // A null group becomes an empty list, so the view then gets only the leading entry.
        return items == null ? new ArrayList<>() : items;
    }

    @Override
    public void onFaqSelected(FaqInfo faqInfo) {
        // An entry whose type is neither a label nor a question does nothing.
        if (FaqType.TYPE_LABEL.equals(faqInfo.getType())) {
            view.goToSection(faqInfo);
        } else if (FaqType.TYPE_QA.equals(faqInfo.getType())) {
            analyticsUseCase.buildEvent("FaqQuestion").addParam("Question", faqInfo.getQuestion()).logEvent();
            view.goToAnswer(faqInfo);
        }
    }
}
