/*
 * Callback a question cell uses to report which FAQ entry was tapped.
 */
package com.jaltelix.plugin.a_android.ui.component.more.tips.holder;

import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;

public interface QuestionHolderClickListener {
    void onQuestionClicked(FaqInfo qaInfo);
}
