/*
 * Sets the apiCall and internalStorage fields of a FragmentMovementRecord that already exists,
 * taking both values from two stored providers. injectMembers queries each provider once, then
 * hands each value to its static setter. The setters assign the fields directly, so both fields
 * must stay reachable from this package.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.movement;

import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentMovementRecord_MembersInjector implements MembersInjector<FragmentMovementRecord> {
  private final Provider<ApiCall> apiCallProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public FragmentMovementRecord_MembersInjector(Provider<ApiCall> apiCallProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.apiCallProvider = apiCallProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<FragmentMovementRecord> create(Provider<ApiCall> apiCallProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new FragmentMovementRecord_MembersInjector(apiCallProvider, internalStorageProvider);
  }

  @Override
  public void injectMembers(FragmentMovementRecord instance) {
    // apiCall is assigned before internalStorage, and each injectMembers call fetches fresh values
    // from both providers.
    injectApiCall(instance, apiCallProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  public static void injectApiCall(FragmentMovementRecord instance, ApiCall apiCall) {
    instance.apiCall = apiCall;
  }

  /**
   * Can be called on its own to set or replace only the storage field, leaving apiCall as it is.
   */
  public static void injectInternalStorage(FragmentMovementRecord instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
