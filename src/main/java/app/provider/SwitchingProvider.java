/*
 * A Dagger factory that chooses what to build from id. Id 0 builds a DiningRepository from a
 * DiningAPI and a MenuDetailsArgs. Any other id builds FormsDependencies from a BrandApi and a
 * BrandResponseMapper. Each call to get() pulls from both providers and returns a new object.
 */
package app.provider;

import app.api.BrandApi;
import app.forms.BrandResponseMapper;
import app.forms.FormsDependencies;
import app.menu.MenuDetailsArgs;
import dagger.internal.Factory;
import dining.DiningAPI;
import javax.inject.Provider;

public final class SwitchingProvider implements Factory {
  public final int id;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public SwitchingProvider(Provider firstProvider, Factory secondProvider, int id) {
    this.id = id;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public final Object get() {
    int id = this.id;
    Provider second = secondProvider;
    Provider first = firstProvider;
    // Each branch casts what the providers return, so the providers must yield the types that
    // branch expects, or get() throws ClassCastException; for example, id 5 takes the default
    // branch.
    switch (id) {
      case 0: {
        DiningAPI config = (DiningAPI) first.get();
        MenuDetailsArgs menuDetailsArgs = (MenuDetailsArgs) second.get();
        return new DiningRepository(config, menuDetailsArgs);
      }
      default: {
        BrandApi formsApi = (BrandApi) first.get();
        BrandResponseMapper formsStore = (BrandResponseMapper) second.get();
        return new FormsDependencies(formsApi, formsStore);
      }
    }
  }
}
