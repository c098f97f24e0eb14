/*
 * Declares the onboarding flow. Login status and the last user are returned directly. Each step
 * (login, card number, driver type, email, demographics, prompts and logout) is returned as an
 * Observable for callers to subscribe to.
 */
package com.jaltelix.plugin.c_business.onboarding;

import com.jaltelix.plugin.d_entity.bean.bl.LoginDM;

import rx.Observable;

public interface OnBoardingUseCase {
    boolean isLoggedIn();

    String getLastUser();

    Observable onCardNumber();

    Observable<LoginDM> onLogin(String username, String password);

    Observable onDriverType();

    Observable<LoginDM> onVerifyLogin();

    Observable onEmail();

    Observable onEmailCancel();

    Observable onDemographics();

    Observable getDemographics();

    Observable onPromptsCancel();

    Observable onPrompts();

    Observable<Void> onLogout();
}
