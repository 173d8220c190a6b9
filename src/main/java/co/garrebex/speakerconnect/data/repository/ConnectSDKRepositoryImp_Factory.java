/*
 * Builds ConnectSDKRepositoryImp objects for the injection graph: get asks the held provider for a
 * ConnectSDKApi and hands it to newInstance. No instance is kept, so each get call makes a new
 * repository around whatever API object that provider returns.
 */
package co.garrebex.speakerconnect.data.repository;

import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi;

import javax.inject.Provider;

public final class ConnectSDKRepositoryImp_Factory implements Provider<ConnectSDKRepositoryImp> {
  private final Provider<ConnectSDKApi> connectSDKApiProvider;

  public ConnectSDKRepositoryImp_Factory(Provider<ConnectSDKApi> connectSDKApiProvider) {
    this.connectSDKApiProvider = connectSDKApiProvider;
  }

  @Override
  public ConnectSDKRepositoryImp get() {
    return newInstance(connectSDKApiProvider.get());
  }

  public static ConnectSDKRepositoryImp_Factory create(
      Provider<ConnectSDKApi> connectSDKApiProvider) {
    return new ConnectSDKRepositoryImp_Factory(connectSDKApiProvider);
  }

  /**
   * A plain constructor call that needs no provider, for callers that already hold a
   * ConnectSDKApi.
   */
  public static ConnectSDKRepositoryImp newInstance(ConnectSDKApi connectSDKApi) {
    return new ConnectSDKRepositoryImp(connectSDKApi);
  }
}
