/*
 * Dagger factory that creates ToatalKilometerViewModel instances, each built around the
 * WebRepository that its stored Provider yields.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.travelrecord;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToatalKilometerViewModel_Factory implements Factory<ToatalKilometerViewModel> {
  private final Provider<WebRepository> repositoryProvider;

  public ToatalKilometerViewModel_Factory(Provider<WebRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ToatalKilometerViewModel get() {
    // Each get() pulls a value from the provider and hands it to newInstance, which callers can
    // also use directly when they already hold a repository.
    return newInstance(repositoryProvider.get());
  }

  public static ToatalKilometerViewModel_Factory create(
      Provider<WebRepository> repositoryProvider) {
    return new ToatalKilometerViewModel_Factory(repositoryProvider);
  }

  public static ToatalKilometerViewModel newInstance(WebRepository repository) {
    return new ToatalKilometerViewModel(repository);
  }
}
