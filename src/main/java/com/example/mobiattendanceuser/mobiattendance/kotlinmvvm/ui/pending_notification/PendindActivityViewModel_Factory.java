/*
 * Dagger factory for PendindActivityViewModel: it holds a Provider of WebRepository and builds one
 * view model for each get() call.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.pending_notification;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendindActivityViewModel_Factory implements Factory<PendindActivityViewModel> {
  private final Provider<WebRepository> repositoryProvider;

  public PendindActivityViewModel_Factory(Provider<WebRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PendindActivityViewModel get() {
    // Asks the provider for a repository on every call, so whether view models share a repository
    // depends on the provider's binding, not on this factory.
    return newInstance(repositoryProvider.get());
  }

  public static PendindActivityViewModel_Factory create(
      Provider<WebRepository> repositoryProvider) {
    return new PendindActivityViewModel_Factory(repositoryProvider);
  }

  public static PendindActivityViewModel newInstance(WebRepository repository) {
    return new PendindActivityViewModel(repository);
  }
}
