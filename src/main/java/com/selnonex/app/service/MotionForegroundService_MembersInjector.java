/*
 * Sets the two injected fields of a MotionForegroundService instance from Dagger providers. The
 * providers are kept from the constructor or create. Each injectMembers call pulls one value from
 * each provider, sensor manager first and then preferences, and writes it straight into the
 * service's fields. The static inject methods set a single field from a value the caller already
 * holds, with no injector needed.
 */
package com.selnonex.app.service;

import com.selnonex.app.data.preferences.AppPreferences;
import com.selnonex.app.sensor.MotionSensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MotionForegroundService_MembersInjector implements MembersInjector<MotionForegroundService> {
  private final Provider<MotionSensorManager> sensorManagerProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public MotionForegroundService_MembersInjector(
      Provider<MotionSensorManager> sensorManagerProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<MotionForegroundService> create(
      Provider<MotionSensorManager> sensorManagerProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new MotionForegroundService_MembersInjector(sensorManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(MotionForegroundService instance) {
    // Each get runs at injection time, not at construction time. The service fields are assigned
    // directly, so they must stay visible to this package and cannot be private.
    injectSensorManager(instance, sensorManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectSensorManager(MotionForegroundService instance,
      MotionSensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }

  public static void injectPreferences(MotionForegroundService instance,
      AppPreferences preferences) {
    instance.preferences = preferences;
  }
}
