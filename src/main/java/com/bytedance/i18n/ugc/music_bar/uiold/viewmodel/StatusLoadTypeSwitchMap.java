/*
 * Holds two ordinal-indexed lookup tables used as switch keys. The first covers the network
 * Status, with SUCCESS as 1, ERROR as 2 and LOADING as 3. The second covers RepositoryLoadType,
 * with NORMAL_LOAD as 1 and LOAD_MORE as 2.
 */
package com.bytedance.i18n.ugc.music_bar.uiold.viewmodel;

import com.ss.android.article.ugc.repository.RepositoryLoadType;
import com.ss.android.utils.networkenhance.valueobj.Status;

/**
 * Switch maps over Status and RepositoryLoadType values.
 */
public final class StatusLoadTypeSwitchMap {
    public static final int[] $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status = new int[Status.values().length];
    /**
     * Created and filled in the static block after the Status table, and any load type not listed
     * there reads as 0.
     */
    public static final int[] $SwitchMap$com$ss$android$article$ugc$repository$RepositoryLoadType;

    static {
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.LOADING.ordinal()] = 3;
        $SwitchMap$com$ss$android$article$ugc$repository$RepositoryLoadType = new int[RepositoryLoadType.values().length];
        $SwitchMap$com$ss$android$article$ugc$repository$RepositoryLoadType[RepositoryLoadType.NORMAL_LOAD.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$repository$RepositoryLoadType[RepositoryLoadType.LOAD_MORE.ordinal()] = 2;
    }
}
