/*
 * Shows the search prompt screen for the SEARCH_PROMPT state. On init it inflates a static layout
 * into itself and pushes a SEARCH screen-open event. It reads nothing from the presenter state, so
 * refreshData is empty and later state changes leave its content as it was.
 */
package com.dranelor.app.feature.search2.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.model.appevent.Screen;

public class Search2Prompt extends BaseSearch2View {

    public Search2Prompt(@NonNull Context context) {
        super(context);
    }

    public Search2Prompt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Search2Prompt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The event is pushed each time this view initialises.
     */
    @Override
    protected void init() {
        super.init();
        inflateView();
        getAppEventService().push(ScreenOpenAppEvent.create(Screen.SEARCH));
    }

    @NonNull
    @Override
    protected Search2StateType getType() {
        return Search2StateType.SEARCH_PROMPT;
    }

    private void inflateView(){
        inflate(getContext(), R.layout.sub_search_prompt_layout, this);
    }

    @Override
    protected void refreshData(@NonNull Search2State state) {

    }
}
