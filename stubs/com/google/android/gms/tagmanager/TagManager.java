// Stand-in for Google Tag Manager (analytics service, not served): one data layer per process;
// nothing is sent, so dispatch has nothing to do. The container is the app's default container
// resource: loading succeeds when that resource can be opened.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;

public class TagManager {

    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext());
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public void dispatch() {
    }

    public PendingResult<ContainerHolder> loadContainerPreferFresh(String containerId, int defaultContainerResourceId) {
        Status status;
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
            status = Status.RESULT_SUCCESS;
        } catch (IOException | Resources.NotFoundException e) {
            status = new Status(CommonStatusCodes.ERROR, e.toString());
        }
        final Status result = status;
        ContainerHolder holder = new ContainerHolder() {
            @Override
            public Status getStatus() {
                return result;
            }

            @Override
            public void release() {
            }
        };
        return PendingResults.immediatePendingResult(holder);
    }
}
