package com.pelretec.ricette;

import android.app.Application;

public class AnalyticsApplication extends Application {
  private com.google.android.gms.analytics.f tracker;

  /**
   * Synchronized so that the tracker is built only once, on the first call, and then shared by
   * every activity.
   */
  synchronized public com.google.android.gms.analytics.f getTracker() {
    if (tracker == null) {
      com.google.android.gms.analytics.c analytics = com.google.android.gms.analytics.c.a(this);
      tracker = analytics.a("YOUR_ANALYTICS_TRACKING_ID");
    }
    return tracker;
  }
  
  
  // Inizializzazione di Facebook
  @Override
  public void onCreate() {
      super.onCreate();
      com.facebook.h.a(getApplicationContext());
      com.facebook.a.g.a(this);
  }

}
