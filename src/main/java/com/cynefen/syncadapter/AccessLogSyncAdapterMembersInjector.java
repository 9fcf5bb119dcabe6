/*
 * Fills the OkHttpClient field of an AccessLogSyncAdapter for Dagger. injectMembers first runs the
 * parent injector for the AbstractThreadedSyncAdapter part. It then overwrites httpClient with a
 * value from the provider, replacing whatever the constructor set.
 */
package com.cynefen.syncadapter;

import android.content.AbstractThreadedSyncAdapter;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccessLogSyncAdapterMembersInjector implements MembersInjector<AccessLogSyncAdapter> {
  private final MembersInjector<AbstractThreadedSyncAdapter> parentInjector;
  private final Provider<OkHttpClient> httpClientProvider;

  public AccessLogSyncAdapterMembersInjector(
      MembersInjector<AbstractThreadedSyncAdapter> parentInjector, Provider<OkHttpClient> httpClientProvider) {  
    // These asserts only check when Java assertions are enabled; otherwise null arguments are
    // stored as given.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public void injectMembers(AccessLogSyncAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent injection runs before the field is written, so the provider's client is the last
    // value assigned.
    parentInjector.injectMembers(instance);
    instance.httpClient = httpClientProvider.get();
  }

  /**
   * Static factory that behaves exactly like the constructor.
   */
  public static MembersInjector<AccessLogSyncAdapter> create(
      MembersInjector<AbstractThreadedSyncAdapter> parentInjector, Provider<OkHttpClient> httpClientProvider) {  
      return new AccessLogSyncAdapterMembersInjector(parentInjector, httpClientProvider);
  }
}
