/*
 * Turns an incoming deep-link intent into an activity launch. dispatchFrom reads the intent's URI
 * and asks each loader in turn for a matching entry. It merges the entry's path parameters, the
 * query parameters and the source extras into one Bundle. It then builds the target intent, either
 * directly from the entry's class or by calling a static method on it, and starts it. Every
 * outcome, success or failure, goes through createResultAndNotify, which sends a local broadcast
 * and returns the result.
 */
package com.dranelor.app.feature.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.airbnb.deeplinkdispatch.DeepLinkResult;
import com.airbnb.deeplinkdispatch.DeepLinkUri;
import com.airbnb.deeplinkdispatch.Parser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Dispatcher in the form deeplinkdispatch's annotation processor generates for a @DeepLinkHandler
 * activity: it asks the module loaders for the entry matching the intent's URI and starts the
 * intent (or task stack) that the entry's class or static method builds.
 */
public final class DeepLinkDelegate {
  private static final String TAG = "DeepLinkDelegate";

  /**
   * Loaders are tried in list order, so when two could parse the same URI, the earlier one wins.
   */
  private final List<? extends Parser> loaders;

  public DeepLinkDelegate(DranelorDeeplinkModuleLoader dranelorDeeplinkModuleLoader) {
    this.loaders = Arrays.asList(dranelorDeeplinkModuleLoader);
  }

  /**
   * Returns the first non-null entry from the loaders, or null when none of them recognises the
   * URI.
   */
  private DeepLinkEntry findEntry(String uriString) {
    for (Parser loader : loaders) {
      DeepLinkEntry entry = loader.parseUri(uriString);
      if (entry != null) {
        return entry;
      }
    }
    return null;
  }

  public DeepLinkResult dispatchFrom(Activity activity) {
    if (activity == null) {
      throw new NullPointerException("activity == null");
    }
    return dispatchFrom(activity, activity.getIntent());
  }

  /**
   * An intent with no data URI is not an error. It returns a failed result, and the same happens
   * when no entry matches.
   */
  public DeepLinkResult dispatchFrom(Activity activity, Intent sourceIntent) {
    if (activity == null) {
      throw new NullPointerException("activity == null");
    }
    if (sourceIntent == null) {
      throw new NullPointerException("sourceIntent == null");
    }
    Uri uri = sourceIntent.getData();
    if (uri == null) {
      return createResultAndNotify(activity, false, null, "No Uri in given activity's intent.");
    }
    String uriString = uri.toString();
    DeepLinkEntry entry = findEntry(uriString);
    if (entry == null) {
      return createResultAndNotify(activity, false, uri, "No registered entity to handle deep link: " + uriString);
    }
    DeepLinkUri deepLinkUri = DeepLinkUri.parse(uriString);
    Map<String, String> params = entry.getParameters(uriString);
    // Query values override path parameters with the same name, and a repeated query name keeps
    // only its last value. For example, ?color=red&color=blue ends with color=blue.
    for (String queryParameter : deepLinkUri.queryParameterNames()) {
      for (String queryParameterValue : deepLinkUri.queryParameterValues(queryParameter)) {
        if (params.containsKey(queryParameter)) {
          Log.w(TAG, "Duplicate parameter name in path and query param: " + queryParameter);
        }
        params.put(queryParameter, queryParameterValue);
      }
    }
    // The full URI is stored last, so it overwrites any path or query parameter that has the same
    // key.
    params.put(DeepLink.URI, uriString);
    // The extras are copied into a new Bundle, so putting the parameters into it leaves the source
    // intent's extras as they were.
    Bundle parameters = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();
    for (Map.Entry<String, String> parameterEntry : params.entrySet()) {
      parameters.putString(parameterEntry.getKey(), parameterEntry.getValue());
    }
    try {
      Class<?> c = entry.getActivityClass();
      Intent newIntent;
      TaskStackBuilder taskStackBuilder = null;
      if (entry.getType() == DeepLinkEntry.Type.CLASS) {
        newIntent = new Intent(activity, c);
      } else {
        Method method;
        Object result;
        // The method is looked up with a Context parameter first and with Context and Bundle
        // second. A NoSuchMethodException from the second lookup reaches the outer catch.
        try {
          method = c.getMethod(entry.getMethod(), Context.class);
          result = method.invoke(c, activity);
        } catch (NoSuchMethodException exception) {
          method = c.getMethod(entry.getMethod(), Context.class, Bundle.class);
          result = method.invoke(c, activity, parameters);
        }
        // A TaskStackBuilder result launches its whole stack. Any other result is treated as the
        // Intent to start.
        if (result instanceof TaskStackBuilder) {
          taskStackBuilder = (TaskStackBuilder) result;
          if (taskStackBuilder.getIntentCount() == 0) {
            return createResultAndNotify(activity, false, uri, "Could not deep link to method: " + entry.getMethod() + " intents length == 0");
          }
          // The last intent in the stack is the one that receives the extras and the action or
          // data defaults, because startActivities launches the builder's own intents.
          newIntent = taskStackBuilder.editIntentAt(taskStackBuilder.getIntentCount() - 1);
        } else {
          newIntent = (Intent) result;
        }
      }
      if (newIntent.getAction() == null) {
        newIntent.setAction(sourceIntent.getAction());
      }
      if (newIntent.getData() == null) {
        newIntent.setData(sourceIntent.getData());
      }
      newIntent.putExtras(parameters);
      newIntent.putExtra(DeepLink.IS_DEEP_LINK, true);
      newIntent.putExtra(DeepLink.REFERRER_URI, uri);
      // When this activity was started for a result, the new intent forwards that result to the
      // original caller. setFlags replaces any flags the intent already had.
      if (activity.getCallingActivity() != null) {
        newIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
      }
      if (taskStackBuilder != null) {
        taskStackBuilder.startActivities();
      } else {
        activity.startActivity(newIntent);
      }
      return createResultAndNotify(activity, true, uri, null);
    } catch (NoSuchMethodException exception) {
      return createResultAndNotify(activity, false, uri, "Deep link to non-existent method: " + entry.getMethod());
    } catch (IllegalAccessException exception) {
      return createResultAndNotify(activity, false, uri, "Could not deep link to method: " + entry.getMethod());
    } catch (InvocationTargetException exception) {
      return createResultAndNotify(activity, false, uri, "Could not deep link to method: " + entry.getMethod());
    }
  }

  /**
   * The broadcast always carries the URI extra, using "" when the URI is null, but the returned
   * result uses null in that case. The error message is attached only when the dispatch failed.
   */
  private static DeepLinkResult createResultAndNotify(Context context, boolean successful, Uri uri, String error) {
    Intent intent = new Intent();
    intent.setAction(DeepLinkHandler.ACTION);
    intent.putExtra(DeepLinkHandler.EXTRA_URI, uri != null ? uri.toString() : "");
    intent.putExtra(DeepLinkHandler.EXTRA_SUCCESSFUL, successful);
    if (!successful) {
      intent.putExtra(DeepLinkHandler.EXTRA_ERROR_MESSAGE, error);
    }
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    return new DeepLinkResult(successful, uri != null ? uri.toString() : null, error);
  }
}
