/*
 * Fills the injected fields of a LocationAwarePresenterImpl from a Toothpick scope. Inherited
 * fields go to the BasePresenter injector, and then geoFenceUseCase is set.
 */
package com.jaltelix.plugin.b_adapter.presenter.location;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.geofence.GeoFenceUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LocationAwarePresenterImpl$$MemberInjector implements MemberInjector<LocationAwarePresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(LocationAwarePresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // The field is package-visible in the presenter, which lets it be assigned directly from the
    // scope lookup.
    target.geoFenceUseCase = scope.getInstance(GeoFenceUseCase.class);
  }
}
