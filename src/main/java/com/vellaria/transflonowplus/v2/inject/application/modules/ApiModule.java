/*
 * Supplies the DOTCloudHelper binding to the Dagger graph, building a DOTCloudHelperImpl from
 * whatever Context the graph provides, which AppModule supplies as the application context.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.model.eld.dot.DOTCloudHelper;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTCloudHelperImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ApiModule {

  /**
   * Unscoped: every DOTManager gets its own helper.
   */
  @Provides
  DOTCloudHelper provideDOTCouldHelper(Context context) {
    return new DOTCloudHelperImpl(context);
  }
}
