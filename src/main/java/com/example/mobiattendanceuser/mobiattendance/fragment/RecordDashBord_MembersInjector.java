/*
 * Fills RecordDashBord's apiCall field: create wraps a Provider, and injectMembers takes a new
 * ApiCall from it on each call and passes it to injectApiCall.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordDashBord_MembersInjector implements MembersInjector<RecordDashBord> {
  private final Provider<ApiCall> apiCallProvider;

  public RecordDashBord_MembersInjector(Provider<ApiCall> apiCallProvider) {
    this.apiCallProvider = apiCallProvider;
  }

  public static MembersInjector<RecordDashBord> create(
      Provider<ApiCall> apiCallProvider) {
    return new RecordDashBord_MembersInjector(apiCallProvider);
  }

  @Override
  public void injectMembers(RecordDashBord instance) {
    injectApiCall(instance, apiCallProvider.get());
  }

  /**
   * Writes the field directly, so apiCall must stay visible within this package.
   */
  public static void injectApiCall(RecordDashBord instance, ApiCall apiCall) {
    instance.apiCall = apiCall;
  }
}
