/*
 * Tells Dagger how to build four model objects. SessionModel, LoadsModel and PridatraModel each
 * come from a no-argument constructor and are marked @Singleton, so one component shares a single
 * instance of each. UIModeManager has no scope and is built from the Env, UserStore and
 * StringStore that the component supplies. The UserModule_Provide…Factory classes call these
 * methods.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.pridatra.PridatraModel;
import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UserModule {

  /**
   * Provides {@link SessionModel} objects.
   */
  @Provides
  @Singleton
  SessionModel provideSessionModel() {
    return new SessionModel();
  }

  /**
   * Provides {@link LoadsModel} objects.
   */
  @Provides
  @Singleton
  LoadsModel provideLoadsModel() {
    return new LoadsModel();
  }

  /**
   * Provides {@link PridatraModel} objects.
   */
  @Provides
  @Singleton
  PridatraModel providePridatraModel() {
    return new PridatraModel();
  }

  /**
   * Provides {@link com.vellaria.transflonowplus.v2.model.mode.UIModeManager} objects.
   */
  @Provides
  UIModeManager provideModeManager(Env env, UserStore userStore, StringStore stringStore) {
    // Without @Singleton, each request for UIModeManager gets a new object that holds the three
    // dependencies passed in.
    return new UIModeManager(env, userStore, stringStore);
  }
}
