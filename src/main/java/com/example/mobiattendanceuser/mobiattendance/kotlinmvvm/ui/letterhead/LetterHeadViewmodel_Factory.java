/*
 * Creates LetterHeadViewmodel objects: get fetches a WebRepository from the stored provider and
 * passes it through newInstance into the view model's constructor, so each get returns a new view
 * model.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LetterHeadViewmodel_Factory implements Factory<LetterHeadViewmodel> {
  private final Provider<WebRepository> repositoryProvider;

  public LetterHeadViewmodel_Factory(Provider<WebRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LetterHeadViewmodel get() {
    return newInstance(repositoryProvider.get());
  }

  public static LetterHeadViewmodel_Factory create(Provider<WebRepository> repositoryProvider) {
    return new LetterHeadViewmodel_Factory(repositoryProvider);
  }

  /**
   * Static, so code that already holds a WebRepository can build the view model without going
   * through a provider.
   */
  public static LetterHeadViewmodel newInstance(WebRepository repository) {
    return new LetterHeadViewmodel(repository);
  }
}
