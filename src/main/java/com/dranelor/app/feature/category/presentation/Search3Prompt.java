/*
 * Shows the initial search prompt. It inflates a fixed layout into itself and reports a search
 * screen opening when initialised. It has the `SEARCH_PROMPT` state type and takes no data from
 * search states.
 */
package com.dranelor.app.feature.category.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.model.appevent.Screen;

public class Search3Prompt extends BaseSearch3View {
    public Search3Prompt(@NonNull Context context) {
        super(context);
    }

    public Search3Prompt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Search3Prompt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // The base initialisation runs before inflation, so anything the superclass sets up
        // already exists when the layout is added and the event is pushed.
        super.init();
        inflateView();
        getAppEventService().push(ScreenOpenAppEvent.create(Screen.SEARCH));
    }

    @NonNull
    @Override
    protected Search3StateType getType() {
        return Search3StateType.SEARCH_PROMPT;
    }

    private void inflateView() {
        inflate(getContext(), R.layout.sub_search_prompt_layout, this);
    }

    /**
     * The prompt shows only static layout content, so incoming states deliberately leave it
     * unchanged.
     */
    @Override
    protected void refreshData(@NonNull Search3State data) {

    }
}
