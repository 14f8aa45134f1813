/*
 * Maps integer share action ids to ShareChannel descriptors, building each one lazily on first
 * request and caching it so later lookups for that id return the same instance. The static map is
 * shared across threads, so it is a ConcurrentHashMap and insertion goes through putIfAbsent. Ids
 * that no case handles produce null, and null is never cached, so those ids go through the switch
 * again on every call.
 */
package com.ss.android.application.article.share;

import com.ss.android.detailaction.ShareChannel;
import com.ss.android.icons.RepinIcons;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import world.social.group.video.share.R;

public class ShareActionRegistry {
    /**
     * Cache keyed by action id and shared by the whole process; this class only adds entries and
     * never removes or replaces them, so a channel's fields stay fixed once it is built.
     */
    public static Map<Integer, ShareChannel> actionCache = new ConcurrentHashMap<Integer, ShareChannel>();

    public static ShareChannel getShareAction(int actionId) {
        // On a hit no construction happens. This class never removes entries, so an entry seen by
        // containsKey is still there for get.
        if (actionCache.containsKey(actionId)) {
            return actionCache.get(actionId);
        } else {
            ShareChannel shareChannel = null;
            // Handled ids are 0-17, 19-22, 24-28, 30-33, 38, 40-44 and 46-55; any other id, such
            // as 18, 23, 29, 34-37, 39, 45 or a negative value, leaves shareChannel null.
            switch (actionId) {
                // Each case passes its own actionId as the first argument, so the built channel's
                // id matches its cache key.
                case 0:
                    // Cases of this shape pass a fifth string argument such as "facebook"; others,
                    // like 8-17, pass only four arguments.
                    shareChannel = new ShareChannel(0, R.string.a8j, R.drawable.qy,
                            R.drawable.rp, "facebook");
                    break;
                case 1:
                    shareChannel = new ShareChannel(1, R.string.bl_, R.drawable.rc,
                            R.drawable.rv, "twitter");
                    break;
                case 2:
                    shareChannel = new ShareChannel(2, R.string.au5, R.drawable.sh,
                            R.drawable.rt, "messenger");
                    break;
                case 3:
                    shareChannel = new ShareChannel(3, R.string.bzh, R.drawable.rd,
                            R.drawable.rw, "whatsapp");
                    break;
                case 4:
                    shareChannel = new ShareChannel(4, R.string.aq0, R.drawable.sg,
                            R.drawable.rs, "line");
                    break;
                case 5:
                    shareChannel = new ShareChannel(5, R.string.au3, R.drawable.r4,
                            R.drawable.rs, "message");
                    break;
                case 6:
                    shareChannel = new ShareChannel(6, R.string.dj, R.drawable.sc,
                            R.drawable.ro, "email");
                    break;
                case 7:
                    // Case 7 uses the six-argument form with an empty string before the extra
                    // drawable; cases 32 and 33 use the same form with a non-empty string.
                    shareChannel = new ShareChannel(7, R.string.b_s, R.drawable.sb,
                            R.drawable.rm, "", R.drawable.qt);
                    break;
                case 8:
                    // Case 8 passes 0 where every other case passes a string resource.
                    shareChannel = new ShareChannel(8, 0, R.drawable.sb,
                            R.drawable.rm);
                    break;
                case 9:
                    // Ids 9 and 15 are built from identical resources and differ only in the id;
                    // the same holds for 10 and 16, for 11, 17 and 49, and for 43 and 46. Each id
                    // is its own cache key, so they remain separate instances.
                    shareChannel = new ShareChannel(9, R.string.ek, R.drawable.s_,
                            R.drawable.rm);
                    break;
                case 10:
                    shareChannel = new ShareChannel(10, R.string.a6q, R.drawable.qw,
                            R.drawable.rm);
                    break;
                case 11:
                    shareChannel = new ShareChannel(11, R.string.en, R.drawable.ra,
                            R.drawable.rm);
                    break;
                case 12:
                    shareChannel = new ShareChannel(12, R.string.a0m, R.drawable.s6,
                            R.drawable.rm);
                    break;
                case 13:
                    shareChannel = new ShareChannel(13, R.string.eo, R.drawable.r3,
                            R.drawable.rm);
                    break;
                case 14:
                    shareChannel = new ShareChannel(14, R.string.e_, R.drawable.ra,
                            R.drawable.rm);
                    break;
                case 15:
                    shareChannel = new ShareChannel(15, R.string.ek, R.drawable.s_,
                            R.drawable.rm);
                    break;
                case 16:
                    shareChannel = new ShareChannel(16, R.string.a6q, R.drawable.qw,
                            R.drawable.rm);
                    break;
                case 17:
                    shareChannel = new ShareChannel(17, R.string.en, R.drawable.ra,
                            R.drawable.rm);
                    break;
                case 19:
                    shareChannel = new ShareChannel(19, R.string.a63, R.drawable.s4,
                            R.drawable.rm);
                    break;
                case 20:
                    shareChannel = new ShareChannel(20, R.string.a7b, R.drawable.s9,
                            R.drawable.rm);
                    break;
                case 21:
                    shareChannel = new ShareChannel(21, R.string.by5, R.drawable.qx,
                            R.drawable.rm);
                    break;
                case 22:
                    shareChannel = new ShareChannel(22, R.string.by6, R.drawable.qx,
                            R.drawable.rm);
                    break;
                case 24:
                    shareChannel = new ShareChannel(24, R.string.amu, R.drawable.se,
                            R.drawable.rr, "kakaotalk");
                    break;
                case 25:
                    shareChannel = new ShareChannel(25, R.string.amt, R.drawable.sf,
                            R.drawable.rq, "kakaostory");
                    break;
                case 26:
                    shareChannel = new ShareChannel(26, R.string.ie, R.drawable.sa,
                            R.drawable.rn, "band");
                    break;
                case 27:
                    shareChannel = new ShareChannel(27, R.string.a8l, R.drawable.sd,
                            R.drawable.rp, "facebook_story");
                    break;
                case 28:
                    // Case 28 passes the same drawable for both drawable arguments, as does case
                    // 54.
                    shareChannel = new ShareChannel(28, R.string.j2, R.drawable.bab,
                            R.drawable.bab);
                    break;
                case 30:
                    shareChannel = new ShareChannel(30, R.string.bzj, R.drawable.rb,
                            R.drawable.rw, "whatsapp_status");
                    break;
                case 31:
                    shareChannel = new ShareChannel(31, R.string.bzi, R.drawable.qv,
                            R.drawable.rw, "whatsapp_apk");
                    break;
                case 32:
                    shareChannel = new ShareChannel(32, R.string.bfn, R.drawable.re,
                            R.drawable.rm, "feedback", R.drawable.s7);
                    break;
                case 33:
                    shareChannel = new ShareChannel(33, R.string.sf, R.drawable.rh,
                            R.drawable.rm, "contact", R.drawable.qs);
                    break;
                case 38:
                    shareChannel = new ShareChannel(38, R.string.b7t, R.drawable.ba3,
                            R.drawable.rm);
                    break;
                case 40:
                    shareChannel = new ShareChannel(40, R.string.bsg, R.drawable.bb3,
                            R.drawable.rm);
                    break;
                case 41:
                    shareChannel = new ShareChannel(41, R.string.eh, R.drawable.s8,
                            R.drawable.rm);
                    break;
                case 42:
                    shareChannel = new ShareChannel(42, R.string.e6, R.drawable.qz,
                            R.drawable.rm);
                    break;
                case 43:
                    shareChannel = new ShareChannel(43, R.string.e7, R.drawable.r5,
                            R.drawable.rm);
                    break;
                case 44:
                    shareChannel = new ShareChannel(44, R.string.e9, R.drawable.r9,
                            R.drawable.rm);
                    break;
                case 46:
                    shareChannel = new ShareChannel(46, R.string.e7, R.drawable.r5,
                            R.drawable.rm);
                    break;
                case 47:
                    shareChannel = new ShareChannel(47, R.string.ame, R.drawable.rk,
                            R.drawable.rj, "ins");
                    break;
                case 48:
                    shareChannel = new ShareChannel(48, R.string.c03, R.drawable.ri,
                            R.drawable.rx, "youtube");
                    break;
                case 49:
                    shareChannel = new ShareChannel(49, R.string.en, R.drawable.ra,
                            R.drawable.rm);
                    break;
                case 50:
                    shareChannel = new ShareChannel(50, R.string.beq, R.drawable.s0,
                            R.drawable.ru, "telegram");
                    break;
                case 51:
                    shareChannel = new ShareChannel(51, R.string.amf, R.drawable.rl,
                            R.drawable.rj, "insstory");
                    break;
                case 52:
                    shareChannel = new ShareChannel(52, R.string.b8f, R.drawable.s3,
                            R.drawable.rm);
                    break;
                case 53:
                    shareChannel = new ShareChannel(53, R.string.ba3, R.drawable.ry,
                            R.drawable.qr, "snapchat");
                    break;
                case 54:
                    shareChannel = new ShareChannel(54, R.string.c04, R.drawable.qu,
                            R.drawable.qu, "zalo");
                    break;
                case 55:
                    // The icon for id 55 is read from RepinIcons only when this channel is first
                    // built; the cached instance keeps that value and later calls never read it
                    // again.
                    shareChannel = new ShareChannel(55, R.string.ei, RepinIcons.INSTANCE.getNormalIcon(),
                            R.drawable.rm);
                    break;
            }
            // Only successful builds are stored; an unhandled id skips this block and returns null
            // without touching the cache.
            if (shareChannel != null) {
                // Two threads can both miss the cache and build the same id; putIfAbsent keeps
                // whichever was stored first and the other thread returns that one, so all callers
                // share one instance per id.
                ShareChannel existing = actionCache.putIfAbsent(actionId, shareChannel);
                if (existing != null) {
                    return existing;
                }
            }
            // Returns either the channel just stored or null for an unhandled id.
            return shareChannel;

        }


    }
}
