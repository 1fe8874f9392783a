package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.movement;

import dagger.internal.Factory;

public final class MovementViewmodel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory is stateless, so create() returns one instance shared by all callers.
   */
  public static MovementViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The Boolean value itself comes from KeyModule.provide().
   */
  public static boolean provide() {
    return MovementViewmodel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MovementViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MovementViewmodel_HiltModules_KeyModule_ProvideFactory();
  }
}
