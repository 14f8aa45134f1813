/*
 * Preference-backed model of dynamic feature state, holding two retry intervals and Gson-stored
 * records of the last feature state and the requested features. The static block first builds
 * installedState, an empty installed set stamped with the app version code, which then serves as
 * the default for lastDfState. A shared model comes from sHolder, whose compute builds a new
 * instance, through getInstance. The getters hand out the property objects themselves, so callers
 * read and write through them.
 */
package com.ss.android.buzz.init.dynamics;

import com.bytedance.i18n.business.framework.app.init.AppDfState;
import com.bytedance.i18n.business.framework.app.init.DynamicFeatureModel;
import com.bytedance.i18n.business.framework.app.init.RequestedFeaturesInfo;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.prefs.SettingsStore;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@ServiceBinding(value = DynamicFeatureModel.class)
public class DynamicFeatureLocalModel extends SettingsStore implements DynamicFeatureModel {
  /**
   * Built in the static block before any instance exists, and shared as lastDfState's default by
   * every instance.
   */
  public static AppDfState installedState;
  public static CachedValue<DynamicFeatureLocalModel> sHolder;
  /**
   * Default 5 minutes, i.e. 300000 ms.
   */
  public LongProperty failRetryInterval = new LongProperty("fail_retry_interval", TimeUnit.MINUTES.toMillis(5));
  // The third argument lazily supplies the Gson type of the stored value
  public GsonProperty<AppDfState> lastDfState = new GsonProperty<>("last_app_df_state", installedState, new CachedValue() {
    public TypeToken<AppDfState> createTypeToken() {
      return new TypeToken<AppDfState>() {};
    }

    @Override
    public Object compute() {
      return createTypeToken();
    }
  });
  /**
   * Defaults to a new info object per instance, unlike lastDfState's shared default.
   */
  public GsonProperty<RequestedFeaturesInfo> requestedFeatures = new GsonProperty<>("requested_features_infos", new RequestedFeaturesInfo(), new CachedValue() {
    public TypeToken<RequestedFeaturesInfo> createTypeToken() {
      return new TypeToken<RequestedFeaturesInfo>() {};
    }

    @Override
    public Object compute() {
      return createTypeToken();
    }
  });
  /**
   * Default 15 minutes, i.e. 900000 ms.
   */
  public LongProperty waitRetryInterval = new LongProperty("wait_retry_interval", TimeUnit.MINUTES.toMillis(15));

  @Override // com.ss.android.framework.prefs.SettingsStore
  public String getPrefsName() {
    return "dynamic_feature_local_model_pref_name";
  }

  public DynamicFeatureLocalModel() {
  }

  @Override // com.bytedance.i18n.business.framework.app.init.DynamicFeatureModel
  public GsonProperty<AppDfState> getLastDfState() {
    return this.lastDfState;
  }

  @Override // com.bytedance.i18n.business.framework.app.init.DynamicFeatureModel
  public LongProperty getFailRetryInterval() {
    return this.failRetryInterval;
  }

  @Override // com.bytedance.i18n.business.framework.app.init.DynamicFeatureModel
  public LongProperty getWaitRetryInterval() {
    return this.waitRetryInterval;
  }

  static {
    installedState = new AppDfState();
    // Starts empty, so the default state lists no installed features.
    installedState.mInstalledFeatures = new HashSet<>();
    installedState.mVersionCode = AppContextHolder.getInstance().getVersionCode();
    sHolder = new CachedValue() {
      public DynamicFeatureLocalModel create() {
        return new DynamicFeatureLocalModel();
      }

      @Override
      public Object compute() {
        return create();
      }
    };
  }

  public static DynamicFeatureLocalModel getInstance() {
    return sHolder.get();
  }
}
