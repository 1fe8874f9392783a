package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.di;

import android.content.Context;

import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInternalStorageFactory implements Factory<InternalStorage> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideInternalStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternalStorage get() {
    // The Context is taken from contextProvider on each get(), not when the factory is built.
    return provideInternalStorage(contextProvider.get());
  }

  public static AppModule_ProvideInternalStorageFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideInternalStorageFactory(contextProvider);
  }

  /**
   * Delegates to AppModule.INSTANCE and throws if it returns null, so injected InternalStorage is
   * never null.
   */
  public static InternalStorage provideInternalStorage(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInternalStorage(context));
  }
}
