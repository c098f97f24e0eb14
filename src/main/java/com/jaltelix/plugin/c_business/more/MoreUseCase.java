/*
 * Declares reactive lookups for a raw string by resource id, and for FAQ data.
 */
package com.jaltelix.plugin.c_business.more;

import com.jaltelix.plugin.d_entity.bean.bl.FaqDM;

import rx.Observable;

public interface MoreUseCase {

    Observable<String> getRawString(int resource);

    Observable<FaqDM> getFAQ();
}
