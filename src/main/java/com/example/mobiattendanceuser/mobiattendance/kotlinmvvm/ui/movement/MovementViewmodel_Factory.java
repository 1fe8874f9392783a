/*
 * Builds MovementViewmodel objects: get takes a WebRepository from the stored provider and passes
 * it to newInstance, which calls the view model's constructor.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.movement;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MovementViewmodel_Factory implements Factory<MovementViewmodel> {
  private final Provider<WebRepository> repositoryProvider;

  public MovementViewmodel_Factory(Provider<WebRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MovementViewmodel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * create only wraps the provider; no repository is fetched until get is called.
   */
  public static MovementViewmodel_Factory create(Provider<WebRepository> repositoryProvider) {
    return new MovementViewmodel_Factory(repositoryProvider);
  }

  public static MovementViewmodel newInstance(WebRepository repository) {
    return new MovementViewmodel(repository);
  }
}
