package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.travelrecord;

import dagger.internal.Factory;

/**
 * This factory holds no state, so one shared instance serves every create() call.
 */
public final class ToatalKilometerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ToatalKilometerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ToatalKilometerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the first create() call, and Java class initialization makes that
   * thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final ToatalKilometerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToatalKilometerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
