/*
 * Fills the two @Inject fields of Initialize from the given scope. The fields are package-visible,
 * so this class, in the same package, can assign them directly.
 */
package com.jaltelix.plugin;

import com.jaltelix.plugin.d_entity.interf.other.ConnectivityDataSource;
import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class Initialize$$MemberInjector implements MemberInjector<Initialize> {
  @Override public void inject(Initialize target, Scope scope) {
    target.connectivityDataSource = scope.getInstance(ConnectivityDataSource.class);
    target.loggingProvider = scope.getInstance(LoggingProvider.class);
  }
}
