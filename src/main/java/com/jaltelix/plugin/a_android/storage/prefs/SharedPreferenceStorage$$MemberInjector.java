package com.jaltelix.plugin.a_android.storage.prefs;

import android.app.Application;

import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Member injector for {@link SharedPreferenceStorage}.
 * It injects members in the given
 * order (fields first then methods). When inherited members need to be
 * injected, the method {@link SharedPreferenceStorage$$MemberInjector#inject} uses recursion
 * to inject first ancestor's members.
 */
public final class SharedPreferenceStorage$$MemberInjector implements MemberInjector<SharedPreferenceStorage> {
  @Override
  public void inject(SharedPreferenceStorage target, Scope scope) {
    // Both come from the given scope. They must be bound there before getSharedPreferences is
    // first called.
    target.applicationContext = scope.getInstance(Application.class);
    target.configConstProvider = scope.getInstance(ConfigConstProvider.class);
  }

}
