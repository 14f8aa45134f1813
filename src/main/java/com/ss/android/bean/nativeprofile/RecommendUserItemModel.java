package com.ss.android.bean.nativeprofile;

/** One user in a card of recommended users to follow. */
public class RecommendUserItemModel extends ProfileInfoModel {
    public void setImpressionId(String impressionId) { setmImpressionId(impressionId); }
}
