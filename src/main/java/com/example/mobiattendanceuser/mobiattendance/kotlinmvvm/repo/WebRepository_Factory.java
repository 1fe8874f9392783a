/*
 * Builds WebRepository objects: get takes an ApiCall from the stored provider and passes it to
 * newInstance, which calls the WebRepository constructor.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebRepository_Factory implements Factory<WebRepository> {
  private final Provider<ApiCall> apiCallProvider;

  public WebRepository_Factory(Provider<ApiCall> apiCallProvider) {
    this.apiCallProvider = apiCallProvider;
  }

  @Override
  public WebRepository get() {
    // The provider is asked again on every get, so whether repositories share one ApiCall depends
    // on how that provider is scoped.
    return newInstance(apiCallProvider.get());
  }

  public static WebRepository_Factory create(Provider<ApiCall> apiCallProvider) {
    return new WebRepository_Factory(apiCallProvider);
  }

  public static WebRepository newInstance(ApiCall apiCall) {
    return new WebRepository(apiCall);
  }
}
