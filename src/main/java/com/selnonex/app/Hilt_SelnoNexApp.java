package com.selnonex.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base that SelnoNexApp extends for @HiltAndroidApp. It builds SingletonC, the root of the
 * component tree, on first use and injects the application from it before onCreate runs.
 */
public abstract class Hilt_SelnoNexApp extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerSelnoNexApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    ((SelnoNexApp_GeneratedInjector) generatedComponent()).injectSelnoNexApp((SelnoNexApp) this);
    super.onCreate();
  }
}
