package com.selnonex.app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MotionViewModel_HiltModules {
  private MotionViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast",
      "deprecation"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    // Puts MotionViewModel into the ViewModel map under a key stored as the class name.
    @Binds
    @IntoMap
    @LazyClassKey(MotionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MotionViewModel viewmodel);
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast",
      "deprecation"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    // Marks MotionViewModel's key as present; true is the only value given.
    @Provides
    @IntoMap
    @LazyClassKey(MotionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
