package com.jaltelix.plugin.a_android.storage.prefs;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory for {@link SharedPreferenceStorage}.
 * <p>
 * This Factory is based on an injection constructor (see
 * {@link javax.inject.Inject}. Fields and method injections will be performed if the
 * associated injection site has the appropriate annotation (see
 * {@link javax.inject.Inject}).
 * The TargetScope of this factory is the {@link Scope}
 * that declared it (ie {@link Scope#getRootScope()})
 */
public final class SharedPreferenceStorage$$Factory implements Factory<SharedPreferenceStorage> {

  /**
   * The member injector that will be used when injecting members
   * preserving the inheritance order
   */
  private MemberInjector<SharedPreferenceStorage> memberInjector;

  /**
   * create a new factory instance and prepare member injector
   */
  public SharedPreferenceStorage$$Factory() {
    // One member injector is created per factory and reused for every instance it builds.
    memberInjector = (new SharedPreferenceStorage$$MemberInjector());
  }

  @Override
  public SharedPreferenceStorage createInstance(Scope scope) {
    // Whatever scope asks, the instance is built and injected in the root scope.
    Scope targetScope = getTargetScope(scope);
    SharedPreferenceStorage sharedPreferenceStorage = (new SharedPreferenceStorage(

    ));
    // Fields are filled only after construction, so the constructor cannot use them.
    memberInjector.inject(sharedPreferenceStorage, targetScope);
    return sharedPreferenceStorage;
  }

  /**
   * @return the TargetScope Of providing instances of SharedPreferenceStorage
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Reports the @Singleton annotation on SharedPreferenceStorage.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // The class has no @ProvidesSingletonInScope annotation.
    return false;
  }

}
