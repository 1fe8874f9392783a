package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.other_attendance;

import dagger.internal.Factory;

public final class OtherAttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory is stateless, so every create() returns the same instance, created on first use.
   */
  public static OtherAttendanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The Boolean comes entirely from KeyModule.provide().
   */
  public static boolean provide() {
    return OtherAttendanceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OtherAttendanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtherAttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
