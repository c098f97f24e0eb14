/*
 * Makes a new DialogCreator for Toothpick in whichever scope asks. It needs nothing from that
 * scope and reports no scope annotation and no once-per-scope instance.
 */
package com.jaltelix.plugin.a_android.ui.component.dialog;

import toothpick.Factory;
import toothpick.Scope;

public final class DialogCreator$$Factory implements Factory<DialogCreator> {
  @Override public DialogCreator createInstance(Scope scope) {
    scope = getTargetScope(scope);
    DialogCreator instance = new DialogCreator();
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
