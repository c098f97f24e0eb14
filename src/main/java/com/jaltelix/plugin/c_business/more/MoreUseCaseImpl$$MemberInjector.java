/*
 * Fills the resource provider, user volatile storage and threading provider of the more-screen use
 * case. Each is looked up by its interface type in the root scope the factory supplies.
 */
package com.jaltelix.plugin.c_business.more;

import com.jaltelix.plugin.d_entity.interf.data.ResourceProviderInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MoreUseCaseImpl$$MemberInjector implements MemberInjector<MoreUseCaseImpl> {
  @Override public void inject(MoreUseCaseImpl target, Scope scope) {
    target.resourceProvider = scope.getInstance(ResourceProviderInterface.class);
    target.userVolatileStorage = scope.getInstance(UserVolatileStorageInterface.class);
    target.threadingProvider = scope.getInstance(RxThreadingProvider.class);
  }
}
