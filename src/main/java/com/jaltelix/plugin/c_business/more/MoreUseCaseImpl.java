/*
 * Wraps resource reads in deferred observables, so a read happens on subscription rather than when
 * the method is called, and the shared threading policy is applied to each. The FAQ is the only
 * result kept between calls.
 */
package com.jaltelix.plugin.c_business.more;

import com.jaltelix.plugin.d_entity.bean.bl.FaqDM;
import com.jaltelix.plugin.d_entity.interf.data.ResourceProviderInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;

import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Reads bundled texts. The FAQ is read once and then kept in the user's volatile storage.
 */
@Singleton
public class MoreUseCaseImpl implements MoreUseCase {

    @Inject ResourceProviderInterface resourceProvider;
    @Inject UserVolatileStorageInterface userVolatileStorage;
    @Inject RxThreadingProvider threadingProvider;

    @Override
    public Observable<String> getRawString(final int resource) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // The resource id is captured by the callable. Every subscription reads the
                // resource again, because nothing here is cached.
                return resourceProvider.getRawString(resource);
            }
        }).compose(threadingProvider.getThreadingPolicy(String.class));
    }

    @Override
    public Observable<FaqDM> getFAQ() {
        return Observable.fromCallable(new Callable<FaqDM>() {
            @Override
            public FaqDM call() {
                FaqDM faqDM = userVolatileStorage.getFaqDM();
                // The FAQ storage is checked first. If getFAQContents returns null, null is stored
                // and the next subscription reads the resource again.
                if (faqDM == null) {
                    faqDM = resourceProvider.getFAQContents();
                    userVolatileStorage.setFaqDM(faqDM);
                }
                return faqDM;
            }
        }).compose(threadingProvider.getThreadingPolicy(FaqDM.class));
    }
}
