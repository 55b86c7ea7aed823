/*
 * Supplies KeyModule's constant true to Dagger as a Boolean. create returns one shared instance,
 * held in a nested class so that it is built only on first use. get and provide both delegate to
 * KeyModule.provide, and get boxes the result.
 */
package com.selnonex.app.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MotionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MotionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MotionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MotionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MotionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
