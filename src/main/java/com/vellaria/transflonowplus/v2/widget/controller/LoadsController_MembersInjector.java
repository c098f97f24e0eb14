/*
 * Dagger MembersInjector for LoadsController that holds one Provider per injected field. In
 * injectMembers it fills the inherited messageDispatcher through
 * ReceiverBaseController_MembersInjector before setting loadsModel and stringStore. The static
 * inject methods each set a single field and need no instance of this class. The static create
 * method builds an instance the same way the constructor does.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadsController_MembersInjector implements MembersInjector<LoadsController> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;
  private final Provider<LoadsModel> loadsModelProvider;
  private final Provider<StringStore> stringStoreProvider;

  public LoadsController_MembersInjector(
      Provider<MessageDispatcher> messageDispatcherProvider, 
      Provider<LoadsModel> loadsModelProvider, Provider<StringStore> stringStoreProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.loadsModelProvider = loadsModelProvider;
    this.stringStoreProvider = stringStoreProvider;
  }

  public static MembersInjector<LoadsController> create(
      Provider<MessageDispatcher> messageDispatcherProvider, 
      Provider<LoadsModel> loadsModelProvider, Provider<StringStore> stringStoreProvider) {
    return new LoadsController_MembersInjector(
        messageDispatcherProvider, loadsModelProvider, stringStoreProvider);
  }

  @Override
  public void injectMembers(LoadsController instance) {
    // Each provider's get is called once per injectMembers call, so the controller receives
    // whatever each provider returns at that moment.
    ReceiverBaseController_MembersInjector.injectMessageDispatcher(
        instance, messageDispatcherProvider.get());
    injectLoadsModel(instance, loadsModelProvider.get());
    injectStringStore(instance, stringStoreProvider.get());
  }
  
  /**
   * Writes the package-private field directly, which works only because this class is in the same
   * package as LoadsController.
   */
  public static void injectLoadsModel(LoadsController instance, LoadsModel loadsModel) {
    instance.loadsModel = loadsModel;
  }
  
  public static void injectStringStore(LoadsController instance, StringStore stringStore) {
    instance.stringStore = stringStore;
  }
}
