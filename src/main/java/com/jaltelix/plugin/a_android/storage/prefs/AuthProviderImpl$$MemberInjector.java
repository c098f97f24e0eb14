/*
 * Assigns AuthProviderImpl's package-visible Application and ConfigConstProvider fields from the
 * scope it is given; the factory passes the root scope.
 */
package com.jaltelix.plugin.a_android.storage.prefs;

import android.app.Application;
import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AuthProviderImpl$$MemberInjector implements MemberInjector<AuthProviderImpl> {
  @Override public void inject(AuthProviderImpl target, Scope scope) {
    target.applicationContext = scope.getInstance(Application.class);
    target.configConstProvider = scope.getInstance(ConfigConstProvider.class);
  }
}
