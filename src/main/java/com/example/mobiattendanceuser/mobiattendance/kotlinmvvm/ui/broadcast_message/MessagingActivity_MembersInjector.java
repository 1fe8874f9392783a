/*
 * Fills the apicall field of a MessagingActivity that already exists. injectMembers takes a value
 * from the stored provider and hands it to the static injectApicall, which writes the field
 * directly.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.broadcast_message;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingActivity_MembersInjector implements MembersInjector<MessagingActivity> {
  private final Provider<ApiCall> apicallProvider;

  public MessagingActivity_MembersInjector(Provider<ApiCall> apicallProvider) {
    this.apicallProvider = apicallProvider;
  }

  public static MembersInjector<MessagingActivity> create(Provider<ApiCall> apicallProvider) {
    return new MessagingActivity_MembersInjector(apicallProvider);
  }

  @Override
  public void injectMembers(MessagingActivity instance) {
    injectApicall(instance, apicallProvider.get());
  }

  /**
   * The code assigns the field by name, so apicall must stay reachable from this package with this
   * type, or this assignment will not compile.
   */
  public static void injectApicall(MessagingActivity instance, ApiCall apicall) {
    instance.apicall = apicall;
  }
}
