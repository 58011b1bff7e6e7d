/*
 * Application subclass that starts the Facebook SDK and app-event logging at startup. It also
 * creates one shared Google Analytics Tracker, on first request, which activities get through
 * getTracker.
 */
package com.pelretec.ricette;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
  private Tracker tracker;

  /**
   * Synchronized so that two first calls at the same time cannot each create a tracker; every
   * later call returns the stored one.
   */
  synchronized public Tracker getTracker() {
    if (tracker == null) {
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      tracker = analytics.newTracker("YOUR_ANALYTICS_TRACKING_ID");
    }
    return tracker;
  }
  
  
  // Inizializzazione di Facebook
  @Override
  public void onCreate() {
      super.onCreate();
      FacebookSdk.sdkInitialize(getApplicationContext());
      AppEventsLogger.activateApp(this);
  }

}
