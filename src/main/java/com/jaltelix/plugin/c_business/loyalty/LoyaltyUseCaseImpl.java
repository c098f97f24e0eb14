/*
 * Serves loyalty and profile data by combining user volatile storage with the loyalty API.
 * getLoyaltyDM emits the stored value first. fetchLoyaltyDM then emits the API result only when it
 * differs from storage, and stores it. getProfileDM derives profiles from that stream and attaches
 * state lists. Saving a profile triggers a refetch whose result only updates storage.
 */
package com.jaltelix.plugin.c_business.loyalty;

import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProfileDM;
import com.jaltelix.plugin.d_entity.interf.api.LoyaltyApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.ResourceProviderInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.util.type.ObjectUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

@Singleton
public class LoyaltyUseCaseImpl implements LoyaltyUseCase {

    @Inject LoyaltyApiGatewayInterface loyaltyApi;
    @Inject UserVolatileStorageInterface userVolatileStorage;
    @Inject ResourceProviderInterface resourceProvider;
    @Inject RxThreadingProvider threadingProvider;

    public LoyaltyUseCaseImpl() {}

    @Override
    public Observable<LoyaltyDM> getLoyaltyDM() {

        // Storage is read when getLoyaltyDM is called, not at subscription, and a null stored
        // value yields no item.
        Observable<LoyaltyDM> fromStorage = Observable.just(userVolatileStorage.getLoyaltyDM()).filter(new Func1<LoyaltyDM, Boolean>() {
            @Override
            public Boolean call(LoyaltyDM loyaltyDM) {
                return loyaltyDM != null;
            }
        });

        // Subscribers can get up to two items: the stored value, then a fresh one if the API reply
        // differs.
        return fromStorage.concatWith(fetchLoyaltyDM());
    }

    @Override
    public Observable<LoyaltyDM> fetchLoyaltyDM() {

        return loyaltyApi.getLoyalty().compose(threadingProvider.getThreadingPolicy(LoyaltyDM.class)).flatMap(new Func1<LoyaltyDM, Observable<LoyaltyDM>>() {
            @Override
            public Observable<LoyaltyDM> call(LoyaltyDM loyaltyDM) {

                // Deep equality with the current stored value suppresses duplicates, so a matching
                // reply completes without emitting.
                if (ObjectUtil.areDeepEqual(loyaltyDM, userVolatileStorage.getLoyaltyDM())) return Observable.empty();

                // Storage is updated before emission, so code reading it downstream already sees
                // the new value.
                userVolatileStorage.setLoyaltyDM(loyaltyDM);
                return Observable.just(loyaltyDM);
            }
        });
    }


    @Override
    public String getEmail() {
        return userVolatileStorage.getEmail();
    }

    public Observable<ProfileDM> getProfileDM() {
        // Because getLoyaltyDM can emit twice, profiles can arrive twice: first the stored one,
        // then one from a changed reply.
        return getLoyaltyDM().map(new Func1<LoyaltyDM, ProfileDM>() {
            @Override
            public ProfileDM call(LoyaltyDM loyalty) {
                return loyalty.getProfileDM();
            }
        }).flatMap(new Func1<ProfileDM, Observable<ProfileDM>>() {
            @Override
            public Observable<ProfileDM> call(final ProfileDM profileDM) {
                return Observable.create(new Observable.OnSubscribe<ProfileDM>() {
                    @Override
                    public void call(Subscriber<? super ProfileDM> sub) {
                        // States are looked up inside create, so the lookup runs only when this
                        // inner stream is subscribed under the policy composed below; they are set
                        // on the profile object itself.
                        profileDM.setStates(resourceProvider.getStates());
                        sub.onNext(profileDM);
                        sub.onCompleted();
                    }
                }).compose(threadingProvider.getThreadingPolicy(ProfileDM.class));
            }
        }).compose(threadingProvider.getThreadingPolicy(ProfileDM.class));
    }

    public Observable<Void> saveProfile(ProfileDM profileDM) {
        // The returned stream ends with the update. The refetch started in doOnCompleted is not
        // part of that stream. It skips the threading policy and the equality check and stores
        // whatever it receives.
        return loyaltyApi.updateProfile(profileDM).compose(threadingProvider.getThreadingPolicy(Void.class)).doOnCompleted(new Action0() {
            @Override
            public void call() {
                loyaltyApi.getLoyalty().subscribe(new Action1<LoyaltyDM>() {
                    @Override
                    public void call(LoyaltyDM loyaltyDM) {
                        userVolatileStorage.setLoyaltyDM(loyaltyDM);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed refetch leaves the cached value in place.
                    }
                });
            }
        });
    }

    @Override
    public int getLastViewedMbrTarget() {
        return userVolatileStorage.getLastViewedMbrTarget();
    }

    @Override
    public void setLastViewedMbrTarget(int target) {
        userVolatileStorage.setLastViewedMbrTarget(target);
    }
}
