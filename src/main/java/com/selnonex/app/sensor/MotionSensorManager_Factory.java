/*
 * Builds MotionSensorManager by calling its constructor with a Context resolved on each get().
 * This is unlike AppModule_ProvideMotionSensorManagerFactory, which reaches the same type through
 * AppModule.
 */
package com.selnonex.app.sensor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MotionSensorManager_Factory implements Factory<MotionSensorManager> {
  private final Provider<Context> contextProvider;

  public MotionSensorManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MotionSensorManager get() {
    return newInstance(contextProvider.get());
  }

  public static MotionSensorManager_Factory create(Provider<Context> contextProvider) {
    return new MotionSensorManager_Factory(contextProvider);
  }

  public static MotionSensorManager newInstance(Context context) {
    return new MotionSensorManager(context);
  }
}
