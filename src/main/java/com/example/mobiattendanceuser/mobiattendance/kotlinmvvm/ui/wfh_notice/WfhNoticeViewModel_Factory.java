/*
 * Dagger factory producing WfhNoticeViewModel objects from a WebRepository Provider that is
 * supplied once, at construction.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.wfh_notice;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WfhNoticeViewModel_Factory implements Factory<WfhNoticeViewModel> {
  private final Provider<WebRepository> repositoryProvider;

  public WfhNoticeViewModel_Factory(Provider<WebRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WfhNoticeViewModel get() {
    // A new view model is built on every call, and the repository it receives is whatever the
    // provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static WfhNoticeViewModel_Factory create(Provider<WebRepository> repositoryProvider) {
    return new WfhNoticeViewModel_Factory(repositoryProvider);
  }

  public static WfhNoticeViewModel newInstance(WebRepository repository) {
    return new WfhNoticeViewModel(repository);
  }
}
