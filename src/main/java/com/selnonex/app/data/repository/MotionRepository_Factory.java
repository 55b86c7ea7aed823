/*
 * Dagger factory that builds a MotionRepository from a MotionSensorManager and AppPreferences.
 * Every get() call resolves both providers and passes the results to newInstance, so each call
 * yields a new repository object. The static create() wraps providers from the graph, and
 * newInstance() builds one from ready values.
 */
package com.selnonex.app.data.repository;

import com.selnonex.app.data.preferences.AppPreferences;
import com.selnonex.app.sensor.MotionSensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MotionRepository_Factory implements Factory<MotionRepository> {
  private final Provider<MotionSensorManager> sensorManagerProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public MotionRepository_Factory(Provider<MotionSensorManager> sensorManagerProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MotionRepository get() {
    // Providers are resolved in constructor order, sensor manager first; either one's own creation
    // runs here if it is unscoped.
    return newInstance(sensorManagerProvider.get(), preferencesProvider.get());
  }

  public static MotionRepository_Factory create(
      Provider<MotionSensorManager> sensorManagerProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new MotionRepository_Factory(sensorManagerProvider, preferencesProvider);
  }

  public static MotionRepository newInstance(MotionSensorManager sensorManager,
      AppPreferences preferences) {
    return new MotionRepository(sensorManager, preferences);
  }
}
