// Stand-in for flipboard bottomsheet-commons' IntentPickerSheetView (not served): a title above a
// list of the activities the PackageManager finds for the intent, filtered and sorted as set;
// a tap on one reports it to the listener.
package com.flipboard.bottomsheet.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IntentPickerSheetView extends LinearLayout {

    public interface OnIntentPickedListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    public interface Filter {
        boolean include(ActivityInfo info);
    }

    public static class ActivityInfo {
        public final String label;
        public final ComponentName componentName;

        ActivityInfo(String label, ComponentName componentName) {
            this.label = label;
            this.componentName = componentName;
        }

        /** The given intent aimed at this activity. */
        public Intent getConcreteIntent(Intent intent) {
            return new Intent(intent).setComponent(componentName);
        }
    }

    private final Intent intent;
    private final List<ActivityInfo> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private Filter filter;
    private Comparator<ActivityInfo> sortMethod;

    public IntentPickerSheetView(Context context, Intent intent, String title, OnIntentPickedListener listener) {
        super(context);
        this.intent = intent;
        setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
        ListView list = new ListView(context);
        // Each row here is just the label in a plain list item, while the library's picker shows
        // every app's icon with its label in a grid.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> listener.onIntentPicked(shown.get(position)));
        addView(list);
        update();
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
        update();
    }

    public void setSortMethod(Comparator<ActivityInfo> sortMethod) {
        this.sortMethod = sortMethod;
        update();
    }

    private void update() {
        PackageManager pm = getContext().getPackageManager();
        shown.clear();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
            ActivityInfo info = new ActivityInfo(String.valueOf(resolveInfo.loadLabel(pm)),
                    new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            if (filter == null || filter.include(info)) {
                shown.add(info);
            }
        }
        if (sortMethod != null) {
            Collections.sort(shown, sortMethod);
        }
        adapter.clear();
        for (ActivityInfo info : shown) {
            adapter.add(info.label);
        }
    }
}
