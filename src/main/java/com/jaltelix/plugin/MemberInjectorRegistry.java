/*
 * Looks up the member injector for a class by comparing the class's binary name against a fixed
 * list of fully qualified names, and builds the matching generated $$MemberInjector.
 * getMemberInjector reads the name, computes a bucket that is always 0 and passes the work to
 * getMemberInjectorBucket0. That method's string switch either builds a new injector or, for a
 * name it does not know, uses the child-registry lookup inherited from
 * AbstractMemberInjectorRegistry. The class has no fields, so lookups share no state and every
 * call builds its own injector. Matching uses the exact runtime class, so every class whose
 * members are injected needs its own case string and injector import.
 */
package com.jaltelix.plugin;

import com.jaltelix.plugin.a_android.api.ApiBase$$MemberInjector;
import com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver$$MemberInjector;
import com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider$$MemberInjector;
import com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage$$MemberInjector;
import com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage$$MemberInjector;
import com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage$$MemberInjector;
import com.jaltelix.plugin.a_android.storage.prefs.AuthProviderImpl$$MemberInjector;
import com.jaltelix.plugin.a_android.storage.prefs.SharedPreferenceStorage$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.BaseActivity$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.NavActionBase$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.connectivity.AuthenticationErrorFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.connectivity.NoInternetConnectionView$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.forgot.ForgotPasswordFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.frame.navigator.NavigatorBaseFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.fueling.card.SelectCardFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.fueling.code.FuelingCodeFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.fueling.lanes.LaneStatusesView$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.fueling.product.ChooseProductFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.fueling.progress.FuelingProgressFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.fueling.prompts.FuelingPromptsFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.landing.LandingFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.location.LocationAwareFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.login.LoginFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.loyalty.LoyaltyFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.more.MoreFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.more.about.AboutFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.more.legal.HtmlContentFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.more.tips.FaqFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.pin.PinActivity$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.pin.PinEnterFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.pin.PinResetFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.profile.EditProfileFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.prompt.alert.PromptValidationAlertCreator$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.showers.ShowersFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.AddCardBaseFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.AddCardFrameActivity$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.CardPromptFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.DemographicPromptsFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.EnterCardFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.LoyaltyCardAccountVerificationFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.SelectCardTypeFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.EditCardDetailsFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.ScanCardFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.list.WalletCardListFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.receipt.WalletReceiptListFragment$$MemberInjector;
import com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view.WalletViewReceiptFragment$$MemberInjector;
import com.jaltelix.plugin.b_adapter.controller.NavigationControllerImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.gateway.ShowersApiGateway$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.AuthenticationErrorPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.NoConnectivityPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.forgot.ForgotPasswordPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.frame.FramePresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.fueling.card.SelectCardPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.fueling.code.FuelingCodePresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.landing.LandingPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.location.LocationAwarePresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.login.LoginPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.loyalty.LoyaltyPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.more.MorePresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.more.about.AboutPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.more.legal.HtmlContentPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.pin.enter.PinEnterPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.pin.reset.PinResetPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.profile.EditProfilePresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.showers.ShowersPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFramePresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.LoyaltyCardAccountVerificationPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty.DemographicPromptsPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypePresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletListPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list.WalletReceiptPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptPresenterImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.analytics.AnalyticsUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.geofence.GeoFenceUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.more.MoreUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.onboarding.statemachine.OBStateBase$$MemberInjector;
import com.jaltelix.plugin.c_business.onboarding.statemachine.OnBoardingStateMachine$$MemberInjector;
import com.jaltelix.plugin.c_business.pin.PinUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.receipt.KioskUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.showers.ShowersUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.versioning.MiscStaticDataUseCaseImpl$$MemberInjector;
import com.jaltelix.plugin.c_business.wallet.WalletUseCaseImpl$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

/**
 * Builds on Toothpick's AbstractMemberInjectorRegistry, which supplies
 * getMemberInjectorInChildrenRegistries, the fallback used by both default branches below; this
 * subclass only adds the table from names to injectors.
 */
public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {
  /**
   * Implements the registry lookup declared by the Toothpick base type, returning an injector
   * typed for the requested class.
   */
  @Override
  public <T> MemberInjector<T> getMemberInjector(Class<T> clazz) {
    // Class.getName gives the binary name, such as
    // "com.jaltelix.plugin.a_android.api.ApiBase". It never returns null, so the string switch
    // below cannot fail on a null key. Nested classes would appear with a '$' separator, and case
    // strings must use that form to match.
    String memberInjectorClassNameToCheck = clazz.getName();
    // Masking with 0 puts every class name into the single bucket 0.
    int bucket = memberInjectorClassNameToCheck.hashCode() & 0;
    // Declared raw so one variable can hold injectors for unrelated classes. The raw value becomes
    // MemberInjector<T> on return with no runtime check, so the generic type is only correct if
    // each case string names the class its injector was built for.
    MemberInjector memberInjector;
    // With bucket fixed at 0, control always reaches getMemberInjectorBucket0. That method must
    // therefore list every known name, because no other bucket method is ever consulted.
    switch (bucket) {
    case 0:
      memberInjector = getMemberInjectorBucket0(clazz, memberInjectorClassNameToCheck);
      break;
    default:
      memberInjector = getMemberInjectorInChildrenRegistries(clazz);
      break;
    }
    // Returns whatever the bucket method produced, including the child-registry result for unknown
    // names; nothing here replaces a missing injector with a default.
    return memberInjector;
  }

  /**
   * Maps one binary class name to a new instance of its generated injector. Only className drives
   * the match, while clazz is used solely for the fallback, so callers must pass clazz.getName()
   * as className, as getMemberInjector does.
   */
  private <T> MemberInjector<T> getMemberInjectorBucket0(Class<T> clazz, String className) {
    // Every case and the default assign this variable before their break, so it is definitely
    // assigned when the method returns.
    MemberInjector memberInjector;
    // A string switch compares hashCode and then equals, so matching is exact and case-sensitive.
    // For example, "com.jaltelix.plugin.a_android.ui.component.login.LoginFragment" selects
    // LoginFragment's injector, while an anonymous subclass named "...LoginFragment$1" or a name
    // with different casing falls through to default. Java rejects duplicate case labels at
    // compile time, so each name maps to at most one injector.
    switch (className) {
    // Each case pairs a binary class name with the injector generated for that class and
    // constructs a new injector on every call. If a class is renamed or moved, its injector import
    // stops compiling, but the case string does not, so the string must be edited by hand to keep
    // matching.
    case "com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCaseImpl":
      memberInjector = new ConnectivityUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressPresenterImpl":
      memberInjector = new FuelingProgressPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.landing.LandingPresenterImpl":
      memberInjector = new LandingPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCaseImpl":
      memberInjector = new LoyaltyUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletListPresenterImpl":
      memberInjector = new WalletListPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.CardPromptFragment":
      memberInjector = new CardPromptFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.fueling.FuelingStateUseCaseImpl":
      memberInjector = new FuelingStateUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.more.tips.FaqFragment":
      memberInjector = new FaqFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.connectivity.AuthenticationErrorFragment":
      memberInjector = new AuthenticationErrorFragment$$MemberInjector();
      break;
    // Base types have entries of their own. A lookup for a presenter subclass matches only that
    // subclass's name, never this BasePresenter entry, so every injected subclass needs a separate
    // case.
    case "com.jaltelix.plugin.b_adapter.presenter.BasePresenter":
      memberInjector = new BasePresenter$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.geofence.GeoFenceUseCaseImpl":
      memberInjector = new GeoFenceUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver":
      memberInjector = new ConnectivityBroadcastReceiver$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.connectivity.AuthenticationErrorPresenterImpl":
      memberInjector = new AuthenticationErrorPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsPresenterImpl":
      memberInjector = new EditCardDetailsPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.fueling.FuelingActionUseCaseImpl":
      memberInjector = new FuelingActionUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.more.MoreFragment":
      memberInjector = new MoreFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.storage.prefs.AuthProviderImpl":
      memberInjector = new AuthProviderImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqPresenterImpl":
      memberInjector = new FaqPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.controller.NavigationControllerImpl":
      memberInjector = new NavigationControllerImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardPresenterImpl":
      memberInjector = new ScanCardPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.storage.prefs.SharedPreferenceStorage":
      memberInjector = new SharedPreferenceStorage$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView":
      memberInjector = new PromptsView$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.pin.PinActivity":
      memberInjector = new PinActivity$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.fueling.card.SelectCardPresenterImpl":
      memberInjector = new SelectCardPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.pin.reset.PinResetPresenterImpl":
      memberInjector = new PinResetPresenterImpl$$MemberInjector();
      break;
    // As with BasePresenter, this entry serves only lookups whose runtime class is OBStateBase
    // itself; a state subclass is matched under its own name.
    case "com.jaltelix.plugin.c_business.onboarding.statemachine.OBStateBase":
      memberInjector = new OBStateBase$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.EnterCardFragment":
      memberInjector = new EnterCardFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.pin.PinResetFragment":
      memberInjector = new PinResetFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.list.WalletCardListFragment":
      memberInjector = new WalletCardListFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.AddCardFrameActivity":
      memberInjector = new AddCardFrameActivity$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.fueling.code.FuelingCodeFragment":
      memberInjector = new FuelingCodeFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.forgot.ForgotPasswordPresenterImpl":
      memberInjector = new ForgotPasswordPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.BaseActivity":
      memberInjector = new BaseActivity$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.details.ScanCardFragment":
      memberInjector = new ScanCardFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.versioning.MiscStaticDataUseCaseImpl":
      memberInjector = new MiscStaticDataUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.showers.ShowersUseCaseImpl":
      memberInjector = new ShowersUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.profile.EditProfileFragment":
      memberInjector = new EditProfileFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.receipt.WalletReceiptListFragment":
      memberInjector = new WalletReceiptListFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.NavActionBase":
      memberInjector = new NavActionBase$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptPresenterImpl":
      memberInjector = new CardPromptPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment":
      memberInjector = new StartFuelingFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.wallet.WalletUseCaseImpl":
      memberInjector = new WalletUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.receipt.KioskUseCaseImpl":
      memberInjector = new KioskUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.location.LocationAwarePresenterImpl":
      memberInjector = new LocationAwarePresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.onboarding.statemachine.OnBoardingStateMachine":
      memberInjector = new OnBoardingStateMachine$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.fueling.card.SelectCardFragment":
      memberInjector = new SelectCardFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.connectivity.NoInternetConnectionView":
      memberInjector = new NoInternetConnectionView$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity":
      memberInjector = new FrameActivity$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFramePresenterImpl":
      memberInjector = new AddCardFramePresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view.WalletViewReceiptFragment":
      memberInjector = new WalletViewReceiptFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list.WalletReceiptPresenterImpl":
      memberInjector = new WalletReceiptPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.more.about.AboutFragment":
      memberInjector = new AboutFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.more.about.AboutPresenterImpl":
      memberInjector = new AboutPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.fueling.code.FuelingCodePresenterImpl":
      memberInjector = new FuelingCodePresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.fueling.product.ChooseProductFragment":
      memberInjector = new ChooseProductFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.fueling.prompts.FuelingPromptsFragment":
      memberInjector = new FuelingPromptsFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.login.LoginFragment":
      memberInjector = new LoginFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.profile.EditProfilePresenterImpl":
      memberInjector = new EditProfilePresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.LoyaltyCardAccountVerificationFragment":
      memberInjector = new LoyaltyCardAccountVerificationFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.prompt.alert.PromptValidationAlertCreator":
      memberInjector = new PromptValidationAlertCreator$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.showers.ShowersFragment":
      memberInjector = new ShowersFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.details.EditCardDetailsFragment":
      memberInjector = new EditCardDetailsFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.login.LoginPresenterImpl":
      memberInjector = new LoginPresenterImpl$$MemberInjector();
      break;
    // Because nothing is cached, two lookups for UserMemoryStorage return two distinct injector
    // objects.
    case "com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage":
      memberInjector = new UserMemoryStorage$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.DemographicPromptsFragment":
      memberInjector = new DemographicPromptsFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.showers.ShowersPresenterImpl":
      memberInjector = new ShowersPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.pin.enter.PinEnterPresenterImpl":
      memberInjector = new PinEnterPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage":
      memberInjector = new FuelingMemoryStorage$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage":
      memberInjector = new CardsMemoryStorage$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.loyalty.LoyaltyPresenterImpl":
      memberInjector = new LoyaltyPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty.DemographicPromptsPresenterImpl":
      memberInjector = new DemographicPromptsPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.pin.PinEnterFragment":
      memberInjector = new PinEnterFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardPresenterImpl":
      memberInjector = new AddCardPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.landing.LandingFragment":
      memberInjector = new LandingFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.frame.FramePresenterImpl":
      memberInjector = new FramePresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductPresenterImpl":
      memberInjector = new ChooseProductPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.more.legal.HtmlContentPresenterImpl":
      memberInjector = new HtmlContentPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.LoyaltyCardAccountVerificationPresenterImpl":
      memberInjector = new LoyaltyCardAccountVerificationPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.frame.navigator.NavigatorBaseFragment":
      memberInjector = new NavigatorBaseFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.analytics.AnalyticsUseCaseImpl":
      memberInjector = new AnalyticsUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.connectivity.NoConnectivityPresenterImpl":
      memberInjector = new NoConnectivityPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.more.MorePresenterImpl":
      memberInjector = new MorePresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusPresenterImpl":
      memberInjector = new LaneStatusPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.fueling.progress.FuelingProgressFragment":
      memberInjector = new FuelingProgressFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.forgot.ForgotPasswordFragment":
      memberInjector = new ForgotPasswordFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.gateway.ShowersApiGateway":
      memberInjector = new ShowersApiGateway$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.more.legal.HtmlContentFragment":
      memberInjector = new HtmlContentFragment$$MemberInjector();
      break;
    // Non-UI types such as ApiBase and the storage classes go through the same lookup, since the
    // table is keyed only by name and makes no distinction between layers.
    case "com.jaltelix.plugin.a_android.api.ApiBase":
      memberInjector = new ApiBase$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.SelectCardTypeFragment":
      memberInjector = new SelectCardTypeFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingPresenterImpl":
      memberInjector = new StartFuelingPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypePresenterImpl":
      memberInjector = new SelectCardTypePresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider":
      memberInjector = new GoogleApiLocationProvider$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.fueling.lanes.LaneStatusesView":
      memberInjector = new LaneStatusesView$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.more.MoreUseCaseImpl":
      memberInjector = new MoreUseCaseImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.location.LocationAwareFragment":
      memberInjector = new LocationAwareFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.wallet.card.add.AddCardBaseFragment":
      memberInjector = new AddCardBaseFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptPresenterImpl":
      memberInjector = new WalletViewReceiptPresenterImpl$$MemberInjector();
      break;
    // Initialize$$MemberInjector is in the same package as this registry, which is why no import
    // is needed for it.
    case "com.jaltelix.plugin.Initialize":
      memberInjector = new Initialize$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardPresenterImpl":
      memberInjector = new EnterCardPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsPresenterImpl":
      memberInjector = new FuelingPromptsPresenterImpl$$MemberInjector();
      break;
    case "com.jaltelix.plugin.a_android.ui.component.loyalty.LoyaltyFragment":
      memberInjector = new LoyaltyFragment$$MemberInjector();
      break;
    case "com.jaltelix.plugin.c_business.pin.PinUseCaseImpl":
      memberInjector = new PinUseCaseImpl$$MemberInjector();
      break;
    // Names missing from the table, such as a class without its own entry or a subclass of a
    // listed class, go to the inherited child-registry lookup.
    default:
      // The result of the inherited lookup is passed back unchanged.
      memberInjector = getMemberInjectorInChildrenRegistries(clazz);
      break;
    }
    // The value returned is either a newly built injector from one of the cases or the fallback
    // result from the default branch.
    return memberInjector;
  }
}
