/*
 * Builds MotionViewModel objects for Dagger from three providers: the motion repository, the
 * vehicle detection manager and an application Context. The constructor and create store the
 * providers without calling them. Each get call fetches one value from every provider in that
 * order and hands them to newInstance, which runs the MotionViewModel constructor. Callers that
 * already hold all three values can call newInstance themselves.
 */
package com.selnonex.app.viewmodel;

import android.content.Context;

import com.selnonex.app.data.repository.MotionRepository;
import com.selnonex.app.service.VehicleDetectionManager;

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
public final class MotionViewModel_Factory implements Factory<MotionViewModel> {
  private final Provider<MotionRepository> repositoryProvider;

  private final Provider<VehicleDetectionManager> vehicleDetectionManagerProvider;

  private final Provider<Context> appContextProvider;

  public MotionViewModel_Factory(Provider<MotionRepository> repositoryProvider,
      Provider<VehicleDetectionManager> vehicleDetectionManagerProvider,
      Provider<Context> appContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.vehicleDetectionManagerProvider = vehicleDetectionManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MotionViewModel get() {
    return newInstance(repositoryProvider.get(), vehicleDetectionManagerProvider.get(), appContextProvider.get());
  }

  public static MotionViewModel_Factory create(Provider<MotionRepository> repositoryProvider,
      Provider<VehicleDetectionManager> vehicleDetectionManagerProvider,
      Provider<Context> appContextProvider) {
    return new MotionViewModel_Factory(repositoryProvider, vehicleDetectionManagerProvider, appContextProvider);
  }

  // Arguments are forwarded unchanged, so their order must match the MotionViewModel constructor's
  // parameter order of repository, manager, then context.
  public static MotionViewModel newInstance(MotionRepository repository,
      VehicleDetectionManager vehicleDetectionManager, Context appContext) {
    return new MotionViewModel(repository, vehicleDetectionManager, appContext);
  }
}
