/*
 * Session contract that logs in with credentials or checks an existing login, both yielding a
 * SessionDM.
 */
package com.jaltelix.plugin.d_entity.interf.api;

import com.jaltelix.plugin.d_entity.bean.bl.SessionDM;

import rx.Observable;

public interface OnBoardingApiGatewayInterface {
  Observable<SessionDM> login(String username, String password);

  Observable<SessionDM> verifyLogin();
}
