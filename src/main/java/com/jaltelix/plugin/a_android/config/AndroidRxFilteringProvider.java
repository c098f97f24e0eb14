/*
 * Provides an RxJava transformer that turns one chosen HTTP error code into plain completion.
 */
package com.jaltelix.plugin.a_android.config;

import com.google.gson.reflect.TypeToken;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Func1;

/**
 * A call failing with the ignored HTTP code ends without an item or an error; the code is reported
 * elsewhere (the API clients tell the connectivity gateway). Other errors pass unchanged.
 */
@Singleton
public class AndroidRxFilteringProvider implements RxFilteringProvider {

    @Inject
    public AndroidRxFilteringProvider() {
    }

    @Override
    public <T> Observable.Transformer<T, T> getIgnoreHttpCodePolicy(TypeToken<T> classOfT, final int ignoredCode) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Items emitted before the error are still delivered, because onErrorResumeNext
                // replaces only the terminal error.
                return observable.onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
                    @Override
                    public Observable<T> call(Throwable throwable) {
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == ignoredCode) {
                            return Observable.empty();
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        };
    }
}
