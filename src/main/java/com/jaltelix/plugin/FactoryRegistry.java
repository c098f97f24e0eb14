/*
 * Maps a requested class to a Toothpick factory that can build it, by matching the class's binary
 * name against a fixed list of 127 names and constructing the paired factory. getFactory reads the
 * name and sends the lookup into getFactoryBucket0, because its hash is masked with zero. There a
 * string switch picks the factory. A name with no case leaves the result null, and the lookup then
 * passes to the child registries held by AbstractFactoryRegistry. No state is kept between calls,
 * and each hit builds a new factory object, so lookups share nothing and need no particular call
 * order.
 */
package com.jaltelix.plugin;

import com.jaltelix.plugin._mock.MockLocationProvider$$Factory;
import com.jaltelix.plugin.a_android.AndroidClock$$Factory;
import com.jaltelix.plugin.a_android.analytics.AdobeAnalytics$$Factory;
import com.jaltelix.plugin.a_android.api.ApiBase$$Factory;
import com.jaltelix.plugin.a_android.config.AndroidRxFilteringProvider$$Factory;
import com.jaltelix.plugin.a_android.config.AndroidRxThreadingProvider$$Factory;
import com.jaltelix.plugin.a_android.config.constants.DevConfigConstProvider$$Factory;
import com.jaltelix.plugin.a_android.config.constants.ProdConfigConstProvider$$Factory;
import com.jaltelix.plugin.a_android.config.constants.QaConfigConstProvider$$Factory;
import com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver$$Factory;
import com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider$$Factory;
import com.jaltelix.plugin.a_android.location.googleapi.tool.GoogleApiClientSource$$Factory;
import com.jaltelix.plugin.a_android.logging.AndroidLogger$$Factory;
import com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage$$Factory;
import com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage$$Factory;
import com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage$$Factory;
import com.jaltelix.plugin.a_android.storage.prefs.AuthProviderImpl$$Factory;
import com.jaltelix.plugin.a_android.storage.prefs.SharedPreferenceStorage$$Factory;
import com.jaltelix.plugin.a_android.storage.resources.ResourcesProvider$$Factory;
import com.jaltelix.plugin.a_android.ui.component.connectivity.AuthenticationErrorFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator$$Factory;
import com.jaltelix.plugin.a_android.ui.component.forgot.ForgotPasswordFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity$$Factory;
import com.jaltelix.plugin.a_android.ui.component.fueling.card.SelectCardFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.fueling.code.FuelingCodeFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.fueling.product.ChooseProductFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.fueling.progress.FuelingProgressFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.fueling.prompts.FuelingPromptsFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.landing.LandingFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.login.LoginFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.loyalty.LoyaltyFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.more.MoreFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.more.about.AboutFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.more.legal.HtmlContentFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.more.tips.FaqFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.pin.PinActivity$$Factory;
import com.jaltelix.plugin.a_android.ui.component.pin.PinEnterFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.pin.PinResetFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.profile.EditProfileFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.prompt.alert.PromptValidationAlertCreator$$Factory;
import com.jaltelix.plugin.a_android.ui.component.showers.ShowersFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.AddCardFrameActivity$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.CardPromptFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.DemographicPromptsFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.EnterCardFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.LoyaltyCardAccountVerificationFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.SelectCardTypeFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.EditCardDetailsFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.ScanCardFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.list.WalletCardListFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.receipt.WalletReceiptListFragment$$Factory;
import com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view.WalletViewReceiptFragment$$Factory;
import com.jaltelix.plugin.b_adapter.controller.NavigationControllerImpl$$Factory;
import com.jaltelix.plugin.b_adapter.gateway.ConnectivityGatewayImpl$$Factory;
import com.jaltelix.plugin.b_adapter.gateway.KioskApiGateway$$Factory;
import com.jaltelix.plugin.b_adapter.gateway.LocationApiGateway$$Factory;
import com.jaltelix.plugin.b_adapter.gateway.LoyaltyApiGateway$$Factory;
import com.jaltelix.plugin.b_adapter.gateway.MobileTransactionsApiGateway$$Factory;
import com.jaltelix.plugin.b_adapter.gateway.OnBoardingApiGateway$$Factory;
import com.jaltelix.plugin.b_adapter.gateway.ShowersApiGateway$$Factory;
import com.jaltelix.plugin.b_adapter.gateway.VirtualWalletApiGateway$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.AuthenticationErrorPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.NoConnectivityPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.forgot.ForgotPasswordPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.frame.FramePresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.frame.navigator.NavigatorPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.fueling.card.SelectCardPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.fueling.code.FuelingCodePresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.landing.LandingPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.location.LocationAwarePresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.login.LoginPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.loyalty.LoyaltyPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.more.MorePresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.more.about.AboutPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.more.legal.HtmlContentPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.pin.enter.PinEnterPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.pin.reset.PinResetPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.profile.EditProfilePresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.prompt.PromptValidationPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.showers.ShowersPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFramePresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.LoyaltyCardAccountVerificationPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty.DemographicPromptsPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypePresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletListPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list.WalletReceiptPresenterImpl$$Factory;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptPresenterImpl$$Factory;
import com.jaltelix.plugin.c_business.analytics.AnalyticsUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.geofence.GeoFenceUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.landing.LandingUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.more.MoreUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.OnBoardingStateMachine$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateDemographicForCardOrType$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateDemographicsForCardAndEmail$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateDemographicsForTypeAndEmail$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateEmailForCard$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateEmailForType$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLogged$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLogin$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLoginForCard$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLoginForCardAndEmail$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLoginForTypeAndEmail$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStatePromptsForCard$$Factory;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStatePromptsForEmail$$Factory;
import com.jaltelix.plugin.c_business.pin.PinUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.receipt.KioskUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.showers.ShowersUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.versioning.MiscStaticDataUseCaseImpl$$Factory;
import com.jaltelix.plugin.c_business.wallet.WalletUseCaseImpl$$Factory;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

/**
 * Registry of factories.
 */
public final class FactoryRegistry extends AbstractFactoryRegistry {
    /**
     * Entry point of the registry: takes the requested class, reduces it to its name, picks a
     * bucket from the name's hash, and returns whatever that bucket or the child registries
     * produce. The result can be null when neither this list nor any child knows the class. The
     * raw Factory found below is handed back as Factory<T> by unchecked conversion, so the generic
     * type is only as right as the pairing of each name with its factory.
     */
    @SuppressWarnings("StringEquality")
    @Override
    public <T> Factory<T> getFactory(Class<T> key) {
        // getName gives the dotted binary name of the class, e.g.
        // "com.jaltelix.plugin.a_android.AndroidClock". A nested class would come back with a
        // '$' before its simple name and would need a label written that way. A null key throws
        // NullPointerException here, before any lookup.
        String className = key.getName();
        // Held as the raw type because the factories built below are concrete classes with
        // different type arguments, and a single variable must take any of them before it is
        // returned as Factory<T>.
        Factory factory = null;

        // A bitwise AND with zero clears every bit, so any hash gives 0. For example, a hash of
        // -1234 gives -1234 & 0 = 0, and a hash of 987654 also gives 0. Every lookup therefore
        // takes case 0 and all names sit in one bucket. If the mask were changed to 1, names with
        // odd hashes would reach the default branch, which skips the list in getFactoryBucket0
        // entirely unless a case 1 bucket holding those names were added.
        switch (className.hashCode() & 0) {
            case 0:
                // Passes both the class and its name: the bucket switches on the name string, and
                // uses the Class object only if it has to fall back to the child registries.
                factory = getFactoryBucket0(key, className);
                break;

            default:
                // Goes straight to the child registries without consulting any name listed in this
                // file. Classes whose hash lands here are served only if some child registry knows
                // them.
                factory = getFactoryInChildrenRegistries(key);
        }
        // Returns null, the bucket's factory or a child's factory. This method adds no caching or
        // checks of its own, so a caller that looks up the same class twice gets two separate
        // factory instances when the class is listed here.
        return factory;
    }

    /**
     * Holds every known name in one string switch. A match constructs that class's factory; a miss
     * leaves the local null and ends in a child-registry lookup. The key is used only for that
     * fallback, and className must be the key's own name, since the two are trusted to agree.
     */
    @SuppressWarnings("StringEquality")
    private <T> Factory<T> getFactoryBucket0(Class<T> key, String className) {
        Factory factory = null;
        // A Java switch on a String compares hashCode first and then equals, so a match is exact
        // and case-sensitive, and the order of the cases has no effect on which one matches. The
        // compiler rejects two identical labels, so each class can appear only once. className
        // comes from Class.getName, which does not return null, so the switch never throws a
        // NullPointerException on it.
        switch (className) {


            // One of three configuration-constant providers, along with the Prod case further down
            // and the Dev case near the end. Each is listed under its own name. This switch does
            // not choose among them: it simply returns the factory for whichever of the three
            // classes is requested.
            case "com.jaltelix.plugin.a_android.config.constants.QaConfigConstProvider":
                factory = new QaConfigConstProvider$$Factory();
                break;


            // Each label has to spell the fully qualified name of the imported factory's class
            // exactly, including every package segment such as location.googleapi.tool. If a class
            // moves package, both its import and its label must change; an outdated label would no
            // longer match, and the lookup would drop through to the child registries.
            case "com.jaltelix.plugin.a_android.location.googleapi.tool.GoogleApiClientSource":
                factory = new GoogleApiClientSource$$Factory();
                break;


            // The onboarding state machine is listed alongside the twelve OBState classes that
            // appear as separate cases further down. Each state has its own factory and is
            // resolved on its own, so asking for the machine does not resolve its states through
            // this switch.
            case "com.jaltelix.plugin.c_business.onboarding.statemachine.OnBoardingStateMachine":
                factory = new OnBoardingStateMachine$$Factory();
                break;


            // First of three memory storages, along with the Fueling and Cards ones below, all in
            // a_android.storage.memory. Each resolves independently by its own name.
            case "com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage":
                factory = new UserMemoryStorage$$Factory();
                break;


            // Matching is by exact class name, so a request for a superclass or an interface of
            // this fragment does not reach this case. It ends in the child-registry fallback
            // unless that other type has a label of its own.
            case "com.jaltelix.plugin.a_android.ui.component.connectivity.AuthenticationErrorFragment":
                factory = new AuthenticationErrorFragment$$Factory();
                break;


            // One of eight gateways in b_adapter.gateway that are listed here: Location,
            // VirtualWallet, OnBoarding, Showers, MobileTransactions, Loyalty, Kiosk and
            // ConnectivityGatewayImpl. They are scattered through the switch rather than grouped,
            // which changes nothing because case order does not affect matching.
            case "com.jaltelix.plugin.b_adapter.gateway.LocationApiGateway":
                factory = new LocationApiGateway$$Factory();
                break;


            // Prod variant of the configuration constants. It is the same kind of entry as the QA
            // case above and does not depend on it.
            case "com.jaltelix.plugin.a_android.config.constants.ProdConfigConstProvider":
                factory = new ProdConfigConstProvider$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.gateway.VirtualWalletApiGateway":
                factory = new VirtualWalletApiGateway$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.pin.PinResetFragment":
                factory = new PinResetFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.fueling.progress.FuelingProgressFragment":
                factory = new FuelingProgressFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage":
                factory = new FuelingMemoryStorage$$Factory();
                break;


            // A long label whose path runs through prompt.loyalty, while the matching card-prompt
            // presenter sits under prompt.payment. Each label follows its own class's package, so
            // the two presenters can never be mistaken for one another.
            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty.DemographicPromptsPresenterImpl":
                factory = new DemographicPromptsPresenterImpl$$Factory();
                break;


            // First of three activities listed here, along with PinActivity and
            // AddCardFrameActivity below. They resolve like any other class, by exact name.
            case "com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity":
                factory = new FrameActivity$$Factory();
                break;


            // This class lives in a _mock package but is listed just like the rest. Nothing in
            // this registry filters entries by package or build, so it resolves whenever its exact
            // name is requested.
            case "com.jaltelix.plugin._mock.MockLocationProvider":
                factory = new MockLocationProvider$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusPresenterImpl":
                factory = new LaneStatusPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.card.list.WalletCardListFragment":
                factory = new WalletCardListFragment$$Factory();
                break;


            // A top-level class directly under a_android. Its getName value is exactly this dotted
            // string with no '$', which is why the label matches it.
            case "com.jaltelix.plugin.a_android.AndroidClock":
                factory = new AndroidClock$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.landing.LandingFragment":
                factory = new LandingFragment$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.versioning.MiscStaticDataUseCaseImpl":
                factory = new MiscStaticDataUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.forgot.ForgotPasswordPresenterImpl":
                factory = new ForgotPasswordPresenterImpl$$Factory();
                break;


            // Each successful case builds a new factory with new, so two lookups for this class
            // return two separate factory objects. Any sharing of the objects those factories
            // create is decided inside the factories, not here.
            case "com.jaltelix.plugin.a_android.api.ApiBase":
                factory = new ApiBase$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.pin.PinEnterFragment":
                factory = new PinEnterFragment$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCaseImpl":
                factory = new ConnectivityUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.more.MorePresenterImpl":
                factory = new MorePresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.storage.resources.ResourcesProvider":
                factory = new ResourcesProvider$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.controller.NavigationControllerImpl":
                factory = new NavigationControllerImpl$$Factory();
                break;


            // One of the twelve onboarding states. The labels for these states share the long
            // prefix c_business.onboarding.statemachine.states, and each differs only in its last
            // segment.
            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateDemographicsForCardAndEmail":
                factory = new OBStateDemographicsForCardAndEmail$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.more.about.AboutFragment":
                factory = new AboutFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.more.MoreFragment":
                factory = new MoreFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.EnterCardFragment":
                factory = new EnterCardFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsPresenterImpl":
                factory = new FuelingPromptsPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view.WalletViewReceiptFragment":
                factory = new WalletViewReceiptFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.gateway.OnBoardingApiGateway":
                factory = new OnBoardingApiGateway$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.gateway.ShowersApiGateway":
                factory = new ShowersApiGateway$$Factory();
                break;


            // Another onboarding state, listed on its own. The states appear in no particular
            // order across the switch, and none of them refers to another here.
            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLogged":
                factory = new OBStateLogged$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.landing.LandingUseCaseImpl":
                factory = new LandingUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.pin.PinActivity":
                factory = new PinActivity$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider":
                factory = new GoogleApiLocationProvider$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateEmailForCard":
                factory = new OBStateEmailForCard$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.logging.AndroidLogger":
                factory = new AndroidLogger$$Factory();
                break;


            // The FAQ presenter sits one level deeper, in more.tips.faq, than the FAQ fragment,
            // which is in more.tips (its case is below). Each label follows its own class's real
            // package, not a shared pattern.
            case "com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqPresenterImpl":
                factory = new FaqPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.storage.prefs.SharedPreferenceStorage":
                factory = new SharedPreferenceStorage$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardPresenterImpl":
                factory = new AddCardPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.frame.FramePresenterImpl":
                factory = new FramePresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.more.tips.FaqFragment":
                factory = new FaqFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.more.legal.HtmlContentFragment":
                factory = new HtmlContentFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.frame.navigator.NavigatorPresenterImpl":
                factory = new NavigatorPresenterImpl$$Factory();
                break;


            // A gateway listed between presenter entries. Grouping has no meaning in this switch,
            // and new entries can go anywhere as long as the label is unique and exact.
            case "com.jaltelix.plugin.b_adapter.gateway.MobileTransactionsApiGateway":
                factory = new MobileTransactionsApiGateway$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.geofence.GeoFenceUseCaseImpl":
                factory = new GeoFenceUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptPresenterImpl":
                factory = new WalletViewReceiptPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.landing.LandingPresenterImpl":
                factory = new LandingPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateEmailForType":
                factory = new OBStateEmailForType$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.gateway.LoyaltyApiGateway":
                factory = new LoyaltyApiGateway$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.showers.ShowersPresenterImpl":
                factory = new ShowersPresenterImpl$$Factory();
                break;


            // The card-details presenters, Edit here and Scan below, share the package
            // wallet.card.details with their matching fragments, which appear as separate cases.
            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsPresenterImpl":
                factory = new EditCardDetailsPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.gateway.KioskApiGateway":
                factory = new KioskApiGateway$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingPresenterImpl":
                factory = new StartFuelingPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStatePromptsForCard":
                factory = new OBStatePromptsForCard$$Factory();
                break;


            // One of two fueling use cases, along with FuelingStateUseCaseImpl further down. They
            // are separate classes with separate factories, so each is resolved on its own.
            case "com.jaltelix.plugin.c_business.fueling.FuelingActionUseCaseImpl":
                factory = new FuelingActionUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.more.about.AboutPresenterImpl":
                factory = new AboutPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.analytics.AdobeAnalytics":
                factory = new AdobeAnalytics$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.fueling.code.FuelingCodePresenterImpl":
                factory = new FuelingCodePresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.forgot.ForgotPasswordFragment":
                factory = new ForgotPasswordFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver":
                factory = new ConnectivityBroadcastReceiver$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStatePromptsForEmail":
                factory = new OBStatePromptsForEmail$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.config.AndroidRxFilteringProvider":
                factory = new AndroidRxFilteringProvider$$Factory();
                break;


            // The longest presenter label. Any typing slip in a label like this leaves no compile
            // error, because it is just a string: the class would silently fail to match and go to
            // the child registries.
            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.LoyaltyCardAccountVerificationPresenterImpl":
                factory = new LoyaltyCardAccountVerificationPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.fueling.prompts.FuelingPromptsFragment":
                factory = new FuelingPromptsFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.connectivity.NoConnectivityPresenterImpl":
                factory = new NoConnectivityPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.login.LoginPresenterImpl":
                factory = new LoginPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage":
                factory = new CardsMemoryStorage$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.showers.ShowersUseCaseImpl":
                factory = new ShowersUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.more.MoreUseCaseImpl":
                factory = new MoreUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.loyalty.LoyaltyFragment":
                factory = new LoyaltyFragment$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLoginForCard":
                factory = new OBStateLoginForCard$$Factory();
                break;


            // Fueling card selection is listed separately from the wallet card-type selection
            // further down. Their simple names are close, so keeping the full package in each
            // label is what keeps them apart.
            case "com.jaltelix.plugin.b_adapter.presenter.fueling.card.SelectCardPresenterImpl":
                factory = new SelectCardPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator":
                factory = new DialogCreator$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.pin.PinPresenterImpl":
                factory = new PinPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.location.LocationAwarePresenterImpl":
                factory = new LocationAwarePresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.pin.enter.PinEnterPresenterImpl":
                factory = new PinEnterPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.fueling.code.FuelingCodeFragment":
                factory = new FuelingCodeFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.gateway.ConnectivityGatewayImpl":
                factory = new ConnectivityGatewayImpl$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateDemographicsForTypeAndEmail":
                factory = new OBStateDemographicsForTypeAndEmail$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.connectivity.AuthenticationErrorPresenterImpl":
                factory = new AuthenticationErrorPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.profile.EditProfileFragment":
                factory = new EditProfileFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.pin.reset.PinResetPresenterImpl":
                factory = new PinResetPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.pin.PinUseCaseImpl":
                factory = new PinUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardPresenterImpl":
                factory = new ScanCardPresenterImpl$$Factory();
                break;


            // The prompt-validation alert creator and the presenter below it resolve
            // independently. Listing one does not make the other reachable.
            case "com.jaltelix.plugin.a_android.ui.component.prompt.alert.PromptValidationAlertCreator":
                factory = new PromptValidationAlertCreator$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.prompt.PromptValidationPresenterImpl":
                factory = new PromptValidationPresenterImpl$$Factory();
                break;


            // Dev variant of the configuration constants. It completes the trio with the QA and
            // Prod cases, and each of the three has its own factory.
            case "com.jaltelix.plugin.a_android.config.constants.DevConfigConstProvider":
                factory = new DevConfigConstProvider$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.card.details.ScanCardFragment":
                factory = new ScanCardFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.more.legal.HtmlContentPresenterImpl":
                factory = new HtmlContentPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.wallet.WalletUseCaseImpl":
                factory = new WalletUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletListPresenterImpl":
                factory = new WalletListPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.CardPromptFragment":
                factory = new CardPromptFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.showers.ShowersFragment":
                factory = new ShowersFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardPresenterImpl":
                factory = new EnterCardPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypePresenterImpl":
                factory = new SelectCardTypePresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.receipt.WalletReceiptListFragment":
                factory = new WalletReceiptListFragment$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.fueling.FuelingStateUseCaseImpl":
                factory = new FuelingStateUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCaseImpl":
                factory = new LoyaltyUseCaseImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.SelectCardTypeFragment":
                factory = new SelectCardTypeFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.fueling.card.SelectCardFragment":
                factory = new SelectCardFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.LoyaltyCardAccountVerificationFragment":
                factory = new LoyaltyCardAccountVerificationFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductPresenterImpl":
                factory = new ChooseProductPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list.WalletReceiptPresenterImpl":
                factory = new WalletReceiptPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.login.LoginFragment":
                factory = new LoginFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressPresenterImpl":
                factory = new FuelingProgressPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFramePresenterImpl":
                factory = new AddCardFramePresenterImpl$$Factory();
                break;


            // Initialize is in this file's own package, com.jaltelix.plugin, so its factory needs
            // no import. It is the only entry here whose class sits directly in the root package.
            case "com.jaltelix.plugin.Initialize":
                factory = new Initialize$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.DemographicPromptsFragment":
                factory = new DemographicPromptsFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.AddCardFrameActivity":
                factory = new AddCardFrameActivity$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.wallet.card.details.EditCardDetailsFragment":
                factory = new EditCardDetailsFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.config.AndroidRxThreadingProvider":
                factory = new AndroidRxThreadingProvider$$Factory();
                break;


            // The label keeps the singular "Demographic" of this class's name, unlike the plural
            // "Demographics" used by two other states. Because the switch compares strings
            // character by character, the label must match the class name exactly as it is
            // spelled.
            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateDemographicForCardOrType":
                factory = new OBStateDemographicForCardOrType$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLogin":
                factory = new OBStateLogin$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLoginForCardAndEmail":
                factory = new OBStateLoginForCardAndEmail$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLoginForTypeAndEmail":
                factory = new OBStateLoginForTypeAndEmail$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.storage.prefs.AuthProviderImpl":
                factory = new AuthProviderImpl$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.fueling.product.ChooseProductFragment":
                factory = new ChooseProductFragment$$Factory();
                break;


            case "com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment":
                factory = new StartFuelingFragment$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.loyalty.LoyaltyPresenterImpl":
                factory = new LoyaltyPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.profile.EditProfilePresenterImpl":
                factory = new EditProfilePresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptPresenterImpl":
                factory = new CardPromptPresenterImpl$$Factory();
                break;


            case "com.jaltelix.plugin.c_business.analytics.AnalyticsUseCaseImpl":
                factory = new AnalyticsUseCaseImpl$$Factory();
                break;


            // Last case. The switch has no default branch, so an unmatched name leaves factory
            // null and control reaches the return below.
            case "com.jaltelix.plugin.c_business.receipt.KioskUseCaseImpl":
                factory = new KioskUseCaseImpl$$Factory();
                break;

        }
        // Child registries are searched only after this list misses. A class named here is
        // therefore always served by this registry's factory, even if a child registry also knows
        // it, and a name missing from every registry comes back null.
        return factory != null ? factory : getFactoryInChildrenRegistries(key);
    }
}
