/*
 * Final class with only an empty public constructor, no members.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail;

public final class UgcChallengeDetailUtils {
    public UgcChallengeDetailUtils() {
  }
}
