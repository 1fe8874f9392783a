package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead;

import dagger.internal.Factory;

public final class LetterHeadViewmodel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LetterHeadViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every create() returns the same instance, built on first use
    // by the holder class.
    return InstanceHolder.INSTANCE;
  }

  /**
   * The Boolean comes entirely from KeyModule.provide().
   */
  public static boolean provide() {
    return LetterHeadViewmodel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LetterHeadViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LetterHeadViewmodel_HiltModules_KeyModule_ProvideFactory();
  }
}
