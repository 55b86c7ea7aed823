/*
 * Builds VehicleDetectionManager objects for Dagger from a Context provider. create and the
 * constructor only store the provider. Each get call then asks it for a Context and passes that to
 * newInstance, which calls the VehicleDetectionManager constructor directly.
 */
package com.selnonex.app.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class VehicleDetectionManager_Factory implements Factory<VehicleDetectionManager> {
  private final Provider<Context> contextProvider;

  public VehicleDetectionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VehicleDetectionManager get() {
    return newInstance(contextProvider.get());
  }

  public static VehicleDetectionManager_Factory create(Provider<Context> contextProvider) {
    return new VehicleDetectionManager_Factory(contextProvider);
  }

  public static VehicleDetectionManager newInstance(Context context) {
    return new VehicleDetectionManager(context);
  }
}
