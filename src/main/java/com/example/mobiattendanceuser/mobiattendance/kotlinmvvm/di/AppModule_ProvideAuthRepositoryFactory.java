package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.di;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds WebRepository through AppModule's provideAuthRepository instead of the WebRepository
 * constructor.
 */
public final class AppModule_ProvideAuthRepositoryFactory implements Factory<WebRepository> {
  private final Provider<ApiCall> apiCallProvider;

  public AppModule_ProvideAuthRepositoryFactory(Provider<ApiCall> apiCallProvider) {
    this.apiCallProvider = apiCallProvider;
  }

  @Override
  public WebRepository get() {
    return provideAuthRepository(apiCallProvider.get());
  }

  public static AppModule_ProvideAuthRepositoryFactory create(
      Provider<ApiCall> apiCallProvider) {
    return new AppModule_ProvideAuthRepositoryFactory(apiCallProvider);
  }

  /**
   * Rejects a null return from the module method, so a null WebRepository fails here rather than
   * in the class that receives it.
   */
  public static WebRepository provideAuthRepository(ApiCall apiCall) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthRepository(apiCall));
  }
}
