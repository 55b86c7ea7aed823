package com.selnonex.app.service;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base that MotionForegroundService extends for @AndroidEntryPoint. ServiceC fills the service's
 * injected fields before onCreate goes on.
 */
public abstract class Hilt_MotionForegroundService extends LifecycleService implements GeneratedComponentManagerHolder {
  private final ServiceComponentManager componentManager = new ServiceComponentManager(this);

  @Override
  public final ServiceComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    ((MotionForegroundService_GeneratedInjector) generatedComponent())
        .injectMotionForegroundService((MotionForegroundService) this);
    super.onCreate();
  }
}
