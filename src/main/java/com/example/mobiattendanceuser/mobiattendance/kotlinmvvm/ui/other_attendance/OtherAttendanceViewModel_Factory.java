/*
 * Creates OtherAttendanceViewModel objects. get asks the stored provider for a WebRepository and
 * passes it to newInstance, which calls the view model's constructor, so every get call yields a
 * separate view model.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.other_attendance;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherAttendanceViewModel_Factory implements Factory<OtherAttendanceViewModel> {
  private final Provider<WebRepository> repositoryProvider;

  public OtherAttendanceViewModel_Factory(Provider<WebRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OtherAttendanceViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Only stores the provider; the repository is fetched later, on each get call.
   */
  public static OtherAttendanceViewModel_Factory create(
      Provider<WebRepository> repositoryProvider) {
    return new OtherAttendanceViewModel_Factory(repositoryProvider);
  }

  public static OtherAttendanceViewModel newInstance(WebRepository repository) {
    // Static path for callers that already have a repository and need no provider.
    return new OtherAttendanceViewModel(repository);
  }
}
