/*
 * Provider for MotionSensorManager that delegates to AppModule's provideMotionSensorManager rather
 * than calling a constructor. get() fetches a Context from its provider on each call and forwards
 * it.
 */
package com.selnonex.app.di;

import android.content.Context;

import com.selnonex.app.sensor.MotionSensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMotionSensorManagerFactory implements Factory<MotionSensorManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideMotionSensorManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MotionSensorManager get() {
    return provideMotionSensorManager(contextProvider.get());
  }

  public static AppModule_ProvideMotionSensorManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideMotionSensorManagerFactory(contextProvider);
  }

  public static MotionSensorManager provideMotionSensorManager(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null sensor manager
    // fails here rather than at the injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMotionSensorManager(context));
  }
}
