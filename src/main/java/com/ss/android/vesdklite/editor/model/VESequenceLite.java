/*
 * Holds an editable timeline of video and audio tracks made of clips, and derives the output size
 * and playable range from it. applySceneParam probes each media path, turns it into video and
 * audio clips in setupClip, and places each one with addClipToTrack in the first track where it
 * does not overlap. Filter calls store entries in filterParams under ids from nextFilterId and
 * attach them to a track and its clips. Speed changes rebuild a track and keep the old one in the
 * entry so removeFilter can restore it. targetResolution comes from the user and output sizes or
 * from the first video track, and the range is capped by the longest video track.
 */
package com.ss.android.vesdklite.editor.model;

import android.media.MediaExtractor;
import android.os.Build;

import com.ss.android.vesdklite.editor.model.filter.ClipParam;
import com.ss.android.vesdklite.editor.model.filter.FilterItem;
import com.ss.android.vesdklite.editor.model.filter.FilterTransition;
import com.ss.android.vesdklite.editor.model.filterparam.ComposerParam;
import com.ss.android.vesdklite.editor.model.filterparam.TransitionParam;
import com.ss.android.vesdklite.editor.model.filterparam.VEBaseFilterParam;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.model.MediaInfo;
import com.ss.android.vesdklite.runtime.VERuntime;
import com.ss.android.vesdklite.utils.MediaSource;
import com.ss.android.vesdklite.utils.VEImageUtils;
import com.ss.android.vesdklite.utils.VEResolution;
import com.ss.android.vesdklite.utils.VEUtilsLite;
import com.ss.android.vesdklite.utils.mediaInfo.VEMediaInfo;
import com.ss.android.vesdklite.utils.mediaInfo.VEMediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Clip and range times hold millisecond inputs multiplied by 1000, the same scale as
 * MediaExtractor sample times. Tracks are matched by their trackIndex field, not by their position
 * in the lists. An int track type of 1 selects audioTracks, and any other value selects
 * videoTracks.
 */
public class VESequenceLite {

    /**
     * Built from 576 and 720. It is the fallback size when no video track gives a usable shape.
     * When userResolution is not valid, its shorter side, 576, caps calcFitResolution.
     */
    public final VEResolution defaultResolution;
    /**
     * These sizes start at -1 x -1 to mean unset. setUserResolution and setOutputSize fill
     * userResolution and outputResolution, and each recomputes targetResolution straight away.
     */
    public VEResolution userResolution;
    public VEResolution outputResolution;
    /**
     * Written only by updateTargetResolution. getPreviewResolution falls back to it when
     * canvasResolution is not valid.
     */
    public VEResolution targetResolution;
    public VEResolution canvasResolution;
    public AtomicLong playbackPosition;
    public List<Track> videoTracks;
    public List<Track> audioTracks;
    /**
     * The current playable range. After construction, every write to endTime goes through a cap at
     * getMaxTrackLength.
     */
    public volatile long startTime;
    public volatile long endTime;
    /**
     * These stay at -1 until setPlaybackRange records the requested range without capping it.
     * addSlowMotion and removeFilter treat a positive value as a user-set end that they adjust.
     */
    public volatile long sequenceStart;
    public volatile long sequenceEnd;
    /**
     * applySceneParam sets each to 0 when a track of that kind exists and to -1 otherwise.
     * addSlowMotion slows the audio as well only when audioTrackIndex is not -1, and removeFilter
     * restores saved audio at that index.
     */
    public int videoTrackIndex;
    public int audioTrackIndex;
    /**
     * The next id for filter entries. copyFrom replaces this object with another sequence's
     * counter, so both sequences then draw ids from one counter.
     */
    public AtomicInteger nextFilterId;
    public Map<Integer, FilterItem> filterParams;
    /**
     * Transitions are keyed by the index of the first clip of each adjacent pair, so applying a
     * transition to the same pair again replaces its entry.
     */
    public Map<Integer, FilterTransition> transitions;
    /**
     * Chooses the alignment passed to VEImageUtils.alignResolution: 16 when set, 4 otherwise.
     */
    public boolean useHighQuality;

    public VESequenceLite() {
        defaultResolution = new VEResolution(576, 720);
        userResolution = new VEResolution(-1, -1);
        outputResolution = new VEResolution(-1, -1);
        targetResolution = new VEResolution(-1, -1);
        canvasResolution = new VEResolution(-1, -1);
        playbackPosition = new AtomicLong(0L);
        startTime = 0L;
        endTime = 0L;
        sequenceStart = -1L;
        sequenceEnd = -1L;
        videoTrackIndex = -1;
        audioTrackIndex = -1;
        nextFilterId = new AtomicInteger(0);
        filterParams = new ConcurrentHashMap<>();
        transitions = new ConcurrentHashMap<>();
        useHighQuality = false;
        videoTracks = new ArrayList<>();
        audioTracks = new ArrayList<>();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public VEResolution getTargetResolution() {
        return targetResolution;
    }

    public VEResolution getCanvasResolution() {
        return canvasResolution;
    }

    public int getAudioTrackIndex() {
        return audioTrackIndex;
    }

    /**
     * Builds the timeline from a scene. Every video clip, then every audio clip, goes through
     * setupClip, and the first nonzero result is returned at once; clips added before the failure
     * stay in place. Transitions go to video track 0 with a duration of 1000, which
     * applyTransitions multiplies by 1000 again. The target resolution and the time range are
     * computed only after all clips exist, because both read the video tracks. The range runs from
     * 0 to the length of the longest video track.
     */
    public int applySceneParam(SceneParam sceneParam) {
        for (int i = 0; i < sceneParam.videoClips.size(); i++) {
            MediaInfo mediaInfo = sceneParam.videoClips.get(i);
            int result = setupClip(mediaInfo);
            if (result != 0) {
                VELogger.logDebug("VESequenceLite", "setupVideoClip failed!!! path: " + mediaInfo.mMediaPath);
                return result;
            }
        }
        for (int i = 0; i < sceneParam.audioClips.size(); i++) {
            MediaInfo mediaInfo = sceneParam.audioClips.get(i);
            int result = setupClip(mediaInfo);
            if (result != 0) {
                VELogger.logDebug("VESequenceLite", "setupVideoClip failed!!! path: " + mediaInfo.mMediaPath);
                return result;
            }
        }
        if (sceneParam.transitions != null) {
            TransitionParam[] transitionParams = new TransitionParam[sceneParam.transitions.length];
            for (int i = 0; i < sceneParam.transitions.length; i++) {
                transitionParams[i] = new TransitionParam(sceneParam.transitions[i], 1000L);
                VELogger.logError("VESequenceLite", "transitions: " + transitionParams[i].toString());
            }
            applyTransitions(0, transitionParams);
        }
        updateTargetResolution(useHighQuality ? 16 : 4);
        setTimeRange(0L, getMaxTrackLength());
        // Each selected track index defaults to the first track of its kind, and -1 means there is
        // no track of that kind.
        videoTrackIndex = videoTracks.size() > 0 ? 0 : -1;
        audioTrackIndex = audioTracks.size() > 0 ? 0 : -1;
        return 0;
    }

    /**
     * Scans the video tracks in list order and returns the first clip whose sequence range
     * contains clipTime, with both ends included. At a cut where one clip ends at 5000000 and the
     * next starts there, the clip that comes first in the list wins. Returns null when no clip
     * covers the time.
     */
    public synchronized Clip findClipByTime(long clipTime) {
        for (int i = 0; i < videoTracks.size(); i++) {
            Track track = videoTracks.get(i);
            for (int j = 0; j < track.clips.size(); j++) {
                Clip clip = track.clips.get(j);
                if (clip.seqStart <= clipTime && clip.seqEnd >= clipTime) {
                    return clip;
                }
            }
        }
        VELogger.logWarn("VESequenceLite", "findVideoClipByTime failed! currentTime: " + clipTime);
        return null;
    }

    /**
     * Takes over another sequence's filters. Each entry is attached to the track here that matches
     * its stored track_index and track_type. The map and the id counter objects are then shared by
     * reference, so later changes made through either sequence affect both. An entry whose track
     * is not found here stays in the map but is attached nowhere, because the -100 from
     * syncFilterToTrack is ignored.
     */
    public int copyFrom(VESequenceLite sequence) {
        Map<Integer, FilterItem> params = sequence.filterParams;
        for (Integer key : params.keySet()) {
            // Reading intValue assumes each entry carries track_index and track_type, as
            // addSticker, addFilter and addSlowMotion set them.
            FilterItem filterItem = params.get(key);
            syncFilterToTrack(findTrack(filterItem.getParam("track_index").value.intValue,
                    filterItem.getParam("track_type").value.intValue), filterItem, false);
        }
        filterParams = params;
        nextFilterId = sequence.nextFilterId;
        return 0;
    }

    /**
     * Adds a sticker filter to video track 0 using resource path s and the optional info strings
     * as. Returns the new id, or -100 when video track 0 is missing or the attach fails. The
     * counter advances only after the attach succeeds, so a failed call does not use up an id.
     */
    public int addSticker(String s, String[] as) {
        Track track = findTrack(0, 0);
        if (track == null) {
            return -100;
        }
        // Ids come from nextFilterId, which a sequence shares through copyFrom.
        int i = nextFilterId.get();
        FilterItem filterItem = new FilterItem(i);
        filterItem.type = 0;
        filterItem.name = "sticker_" + i;
        filterItem.setParam("track_index", new ClipParam(new ClipParam.ValueHolder(0)));
        filterItem.setParam("track_type", new ClipParam(new ClipParam.ValueHolder(0)));
        filterItem.setParam("sticker resource path", new ClipParam(new ClipParam.ValueHolder(s)));
        if (as != null) {
            filterItem.setParam("sticker info param", new ClipParam(new ClipParam.ValueHolder(as)));
        }
        if (syncFilterToTrack(track, filterItem, false) != 0) {
            VELogger.logDebug("VESequenceLite", "syncFliterToClip failed!");
            return -100;
        }
        // The item goes into the track's filter list here, and syncFilterToTrack has already added
        // it to every clip's attachedFilters; it is then registered in filterParams under its id.
        track.filters.add(filterItem);
        nextFilterId.incrementAndGet();
        filterParams.put(i, filterItem);
        return i;
    }

    /**
     * For each id, detaches the filter from every video track's filter list and from each clip of
     * those tracks, then drops the id from filterParams. An id that is not in the map yields a
     * null item, which list removal and syncFilterToTrack both leave without effect. Always
     * returns 0.
     */
    public int removeFilterParams(int[] ai) {
        if (filterParams != null) {
            for (int filterId : ai) {
                FilterItem filterItem = filterParams.get(filterId);
                for (Track track : videoTracks) {
                    track.filters.remove(filterItem);
                    syncFilterToTrack(track, filterItem, true);
                }
                filterParams.remove(Integer.valueOf(filterId));
            }
        }
        return 0;
    }

    /**
     * Links each adjacent clip pair i and i+1 of track index 0 of the given type with params[i]. A
     * null entry skips that pair, and the loop stops at the shorter of the pair count and
     * params.length. Each non-null entry must be a TransitionParam. Its duration is multiplied by
     * 1000 and starts at the first clip's end, so 1000 on a clip ending at 3000000 spans 3000000
     * to 4000000. Returns the indexes of pairs that got a transition, or null when the track is
     * missing.
     */
    public int[] applyTransitions(int trackType, VEBaseFilterParam[] params) {
        Track track = findTrack(0, trackType);
        if (track == null) {
            return null;
        }
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < track.clips.size() - 1; i++) {
            Clip clip1 = track.clips.get(i);
            Clip clip2 = track.clips.get(i + 1);
            if (params.length <= i) {
                break;
            }
            if (params[i] != null) {
                TransitionParam transitionParam = (TransitionParam) params[i];
                FilterTransition filterTransition = new FilterTransition();
                filterTransition.setClips(clip1, clip2);
                filterTransition.setType(transitionParam.type);
                filterTransition.setDuration(transitionParam.duration * 1000L);
                filterTransition.setTimeRange(clip1.seqEnd, clip1.seqEnd + transitionParam.duration * 1000L);
                filterTransition.setIndex(i);
                // The first clip of the pair holds the transition as its start effect and the
                // second as its end effect. The map entry for pair i is overwritten.
                clip1.setStartEffect(filterTransition);
                clip2.setEndEffect(filterTransition);
                transitions.put(i, filterTransition);
                indexes.add(i);
            }
        }
        int[] result = new int[indexes.size()];
        for (int i = 0; i < indexes.size(); i++) {
            result[i] = indexes.get(i);
        }
        return result;
    }

    /**
     * Creates a filter entry on the track with the given type and index and returns its id.
     * Returns -100 when the track is missing or the composer setup fails. Only filterType 1
     * becomes a composer filter with a time range (inputs times 1000) that is attached to the
     * track and its clips. Any other type is still registered under a new id, with only
     * track_index and track_type set.
     */
    public int addFilter(int trackType, int trackIndex, VEBaseFilterParam param) {
        Track track = findTrack(trackIndex, trackType);
        if (track == null) {
            return -100;
        }
        int k = nextFilterId.get();
        FilterItem filterItem = new FilterItem(k);
        filterItem.setParam("track_index", new ClipParam(new ClipParam.ValueHolder(trackIndex)));
        filterItem.setParam("track_type", new ClipParam(new ClipParam.ValueHolder(trackType)));
        // filter type 1: composer
        if (param.filterType == 1) {
            filterItem.type = 1;
            filterItem.name = "composer_" + trackIndex;
            ComposerParam composerParam = (ComposerParam) param;
            filterItem.setTimeRange(composerParam.startTime * 1000L, composerParam.endTime * 1000L);
            // applyComposerParams runs before the attach. An invalid param therefore returns -100
            // with nothing attached and the id not used up.
            if (applyComposerParams(composerParam, filterItem) != 0) {
                VELogger.logDebug("VESequenceLite", "updateComposerParamToFilter failed!");
                return -100;
            }
            if (syncFilterToTrack(track, filterItem, false) != 0) {
                VELogger.logDebug("VESequenceLite", "syncFliterToClip failed!");
                return -100;
            }
            track.filters.add(filterItem);
        }
        nextFilterId.incrementAndGet();
        filterParams.put(k, filterItem);
        return k;
    }

    /**
     * Applies a new composer time range and key values to an existing entry. Unknown ids and
     * non-composer params are ignored and still return 0. The only -100 comes from an invalid
     * ComposerParam, and by then the time range has already been changed.
     */
    public int updateFilter(int filterId, VEBaseFilterParam param) {
        Map<Integer, FilterItem> params = filterParams;
        if (params != null) {
            FilterItem filterItem = params.get(filterId);
            if (filterItem != null && param.filterType == 1) {
                ComposerParam composerParam = (ComposerParam) param;
                filterItem.setTimeRange(composerParam.startTime * 1000L, composerParam.endTime * 1000L);
                if (applyComposerParams(composerParam, filterItem) != 0) {
                    VELogger.logDebug("VESequenceLite", "updateComposerParamToFilter failed!");
                    return -100;
                }
            }
        }
        return 0;
    }

    /**
     * Stores a float array parameter on a filter. It also reads value[0] and value[1] as the
     * filter's start and end, so value must hold at least two elements. Each float is truncated to
     * a long before the multiply, so {1.5, 3.0} gives 1000 and 3000. Returns -100 for an unknown
     * id.
     */
    public int setFilterParamArray(int filterId, String paramName, float[] value) {
        Map<Integer, FilterItem> params = filterParams;
        if (params != null) {
            FilterItem filterItem = params.get(filterId);
            if (filterItem == null) {
                VELogger.logDebug("VESequenceLite", "setFilterParam name faild! invalid param!");
                return -100;
            }
            filterItem.setTimeRange((long) value[0] * 1000L, (long) value[1] * 1000L);
            filterItem.setParam(paramName, new ClipParam(new ClipParam.ValueHolder(value)));
        }
        return 0;
    }

    /**
     * Sets one float parameter on a registered filter. Unlike setFilterParamArray this has no
     * check for an unknown id, so the id must already be in filterParams.
     */
    public int setFilterParamValue(int filterId, String paramName, float f) {
        Map<Integer, FilterItem> params = filterParams;
        if (params != null) {
            params.get(filterId).setParam(paramName, new ClipParam(new ClipParam.ValueHolder(f)));
        }
        return 0;
    }

    /**
     * Reports whether the video timeline is more than one plain clip. Any track with two or more
     * clips, any image clip, or any clip whose speed is not exactly 1.0 gives true. No tracks, or
     * only empty tracks, give false.
     */
    public synchronized boolean hasComplexEdits() {
        for (int i = 0; i < videoTracks.size(); i++) {
            Track track = videoTracks.get(i);
            if (track.clips.size() > 1) {
                return true;
            }
            for (int j = 0; j < track.clips.size(); j++) {
                Clip clip = track.clips.get(j);
                if (clip.clipType == ETEClipType.TEClipType_Image || clip.speed != 1.0F) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the audio track (type 1) by its index and walks its clips. Returns -100 when no
     * audio track has that index, otherwise 0.
     */
    public int setTrackSpeed(int trackIndex, float f) {
        Track track = findTrack(trackIndex, 1);
        if (track == null) {
            return -100;
        }
        for (int i = 0; i < track.clips.size(); i++) {
            track.clips.get(i).setVolume(f);
        }
        return 0;
    }

    /**
     * Probes s as an audio source, sets its trim and sequence ranges from millisecond inputs, and
     * places it in the first audio track where it fits. With flag set, the clip repeats from seqin
     * until endTime. With a trim length of 3000000, seqin 0 and endTime 7000000, copies cover
     * 0-3000000, 3000000-6000000 and 6000000-7000000, and the last copy's trimEnd becomes
     * trimStart + 1000000. endTime must already be set, since it caps every copy. Returns -1 when
     * the media cannot be probed.
     */
    public int addAudioTrack(String s, int trimin, int trimout, int seqin, int seqout, boolean flag) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.mMediaPath = s;
        Clip clip = createClipFromMedia(mediaInfo);
        if (clip == null) {
            VELogger.logDebug("VESequenceLite", "addAudioTrack failed, clip is null");
            return -1;
        }
        clip.clipType = ETEClipType.TEClipType_Audio;
        clip.trimStart = Math.max(trimin * 1000, 0);
        // A trimout of -1 keeps the probed duration as the trim end. Any other trimout is capped
        // by that duration.
        if (trimout != -1) {
            clip.trimEnd = Math.min(clip.duration, trimout * 1000);
        } else {
            clip.trimEnd = Math.max(clip.duration, -1L);
        }
        int seqStartUs = seqin * 1000;
        clip.seqStart = Math.max(seqStartUs, 0);
        // A seqout of -1 derives the end from the trimmed length. Either way the end is capped at
        // endTime.
        clip.seqEnd = seqout != -1 ? Math.min(seqout * 1000, endTime)
                : Math.min(clip.trimEnd - clip.trimStart + clip.seqStart, endTime);
        // When looping, repeat copies of the clip until the sequence end is reached
        long l = seqStartUs;
        // The loop runs only while the next start is below endTime. If seqin is already at or past
        // endTime, no copy is added and -1, the clip's initial trackIndex, is returned.
        while (flag && l < endTime) {
            Clip copy = clip.copy();
            copy.seqStart = l;
            copy.seqEnd = Math.min(clip.trimEnd - clip.trimStart + l, endTime);
            l = copy.seqEnd;
            if (l == endTime) {
                copy.trimEnd = clip.trimStart + l - copy.seqStart;
            }
            addClipToTrack(copy);
            clip.trackIndex = copy.trackIndex;
        }
        // Without looping, the single clip is placed once by addClipToTrack, which opens a new
        // audio track if it overlaps every existing one.
        if (!flag) {
            addClipToTrack(clip);
        }
        // When looping, only copies are added, so the returned index is the track of the last
        // copy placed.
        return clip.trackIndex;
    }

    /**
     * Rebuilds the audio track at trackIndex around its first non-null clip with new trim and
     * sequence values, then swaps the rebuilt track in. Looping works as in addAudioTrack, but it
     * runs up to the longest video track instead of endTime. Other clips in the track are dropped,
     * because only the chosen clip or its copies go into the new track. Returns -100 when
     * trackIndex is past the audio list size or no audio track has that index, otherwise 0,
     * including when no clip was found.
     */
    public int trimAudioTrack(int trackIndex, int trimin, int trimout, int seqin, int seqout, boolean flag) {
        if (trackIndex > audioTracks.size() - 1) {
            VELogger.logDebug("VESequenceLite", "invalied trackIndex in deleteAudioTrack");
            return -100;
        }
        // The limit is the longest video track, read before the audio track changes.
        long l = getMaxTrackLength();
        Track track = findTrack(trackIndex, 1);
        if (track == null) {
            return -100;
        }
        Clip clip = null;
        for (int i = 0; i < track.clips.size(); i++) {
            if (track.clips.get(i) != null) {
                clip = track.clips.get(i);
                break;
            }
        }
        if (clip != null) {
            Track track1 = new Track();
            long l1 = seqin * 1000;
            clip.trimStart = Math.max(trimin * 1000, 0);
            if (trimout != -1) {
                clip.trimEnd = Math.min(clip.duration, trimout * 1000);
            } else {
                clip.trimEnd = Math.max(clip.duration, -1L);
            }
            // Unlike addAudioTrack, seqin is used here without clamping at 0.
            clip.seqStart = l1;
            if (seqout != -1) {
                clip.seqEnd = Math.min(seqout * 1000, l);
            } else {
                clip.seqEnd = Math.min(clip.trimEnd - clip.trimStart + clip.seqStart, l);
            }
            while (flag && l1 < l) {
                Clip copy = clip.copy();
                copy.seqStart = l1;
                copy.seqEnd = Math.min(clip.trimEnd - clip.trimStart + l1, l);
                l1 = copy.seqEnd;
                if (l1 == l) {
                    copy.trimEnd = clip.trimStart + l1 - copy.seqStart;
                }
                // Each copy starts where the previous one ended, so insertClip's append-after-last
                // rule accepts it.
                insertClip(copy, track1);
            }
            if (!flag) {
                insertClip(clip, track1);
            }
            replaceTrack(trackIndex, 1, track1);
        } else {
            VELogger.logDebug("VESequenceLite", "can't find vecliplite from track");
        }
        return 0;
    }

    /**
     * Image files keep the VEMediaInfo built on the path. Anything else is answered by
     * VEUtilsLite.getMediaInfo, and callers check that result for null.
     */
    public VEMediaInfo probeMediaInfo(String s) {
        VEMediaInfo mediaInfo = new VEMediaInfo(s);
        if (mediaInfo.getMediaType() == VEMediaType.TEClipType_Image) {
            return mediaInfo;
        } else {
            return VEUtilsLite.getMediaInfo(s);
        }
    }

    /**
     * Appends clip to track only when the track is empty, or when the clip starts at or after the
     * end of the last clip in list order. It never inserts between clips and otherwise returns
     * false, leaving the track unchanged. For a track ending at 3000000, a clip starting at
     * 3000000 is appended and one starting at 2500000 is refused.
     */
    private synchronized boolean insertClip(Clip clip, Track track) {
        boolean flag = false;
        if (clip != null && track != null) {
            List<Clip> list = track.clips;
            if (track.clips.size() == 0) {
                list.add(clip);
                track.updateDuration();
                return true;
            }
            // Only appends when the clip starts after the last clip of the track
            Iterator<Clip> iterator = list.iterator();
            while (iterator.hasNext()) {
                Clip existing = iterator.next();
                if (clip.seqStart >= existing.seqEnd && !iterator.hasNext()) {
                    list.add(clip);
                    track.updateDuration();
                    flag = true;
                    break;
                }
            }
            return flag;
        }
        return false;
    }

    /**
     * A value of -1 leaves that bound unchanged. The end is capped at the longest video track, so
     * with no video tracks endTime becomes 0 whatever is passed.
     */
    public void setTimeRange(long starttime, long endtime) {
        if (starttime != -1L) {
            startTime = starttime;
        }
        if (endtime != -1L) {
            endTime = Math.min(endtime, getMaxTrackLength());
        }
    }

    /**
     * Caps the end like setTimeRange, and also records the requested values uncapped in
     * sequenceStart and sequenceEnd. Later slow-motion and removeFilter calls use those to
     * recompute the end.
     */
    public void setPlaybackRange(long starttime, long endtime) {
        if (starttime != -1L) {
            startTime = starttime;
            sequenceStart = starttime;
        }
        if (endtime != -1L) {
            endTime = Math.min(endtime, getMaxTrackLength());
            sequenceEnd = endtime;
        }
    }

    /**
     * Both size setters recompute targetResolution from the current user and output sizes. The
     * final value is therefore the same whichever of the two is called first.
     */
    public void setOutputSize(int i, int j) {
        outputResolution.mWidth = i;
        outputResolution.mHeight = j;
        updateTargetResolution(useHighQuality ? 16 : 4);
    }

    /**
     * Adds a speed change over start..end (milliseconds) of a track and returns the new filter id,
     * or the negative result of applySlowMotion. The id is taken and the counter advanced before
     * any work, so a failed call still uses up an id and leaves no map entry. When the target is
     * video track 0 and an audio track is selected, the audio track with index 0 is rebuilt first.
     */
    public int addSlowMotion(int trackIndex, int trackType, int start, int end, float speed) {
        int k = nextFilterId.get();
        FilterItem filterItem = new FilterItem(k);
        filterItem.setTimeRange(start * 1000, end * 1000);
        filterItem.setParam("track_index", new ClipParam(new ClipParam.ValueHolder(trackIndex)));
        filterItem.setParam("track_type", new ClipParam(new ClipParam.ValueHolder(trackType)));
        filterItem.name = "slow effect";
        nextFilterId.set(k + 1);
        if (trackIndex == 0 && trackType == 0 && audioTrackIndex != -1) {
            int result = applySlowMotion(trackIndex, 1, start, end, speed, filterItem);
            if (result < 0) {
                VELogger.logDebug("VESequenceLite", "add audio SlowMotion Internal failed!");
                return result;
            }
        }
        int result = applySlowMotion(trackIndex, trackType, start, end, speed, filterItem);
        if (result < 0) {
            VELogger.logDebug("VESequenceLite", "add video SlowMotion Internal failed!");
            return result;
        }
        // Adjusts the range end by the time removed or added. For start 1000, end 3000 and speed
        // 2, the span is 2000000 and scales to 1000000, so a user-set sequenceEnd shrinks by
        // 1000000. At speed 0.5 the span scales to 4000000, and sequenceEnd grows by 2000000.
        // Without a user-set end, the end comes from the rebuilt tracks, and setTimeRange caps it
        // at the longest video track either way.
        int originalDuration = (end - start) * 1000;
        int scaledDuration = (int) (originalDuration / speed);
        if (speed > 1.0F) {
            setTimeRange(sequenceStart > 0L ? sequenceStart : startTime,
                    sequenceEnd > 0L ? sequenceEnd - (originalDuration - scaledDuration)
                            : Math.min(getMaxTrackLength(), endTime));
        } else {
            setTimeRange(sequenceStart > 0L ? sequenceStart : startTime,
                    sequenceEnd > 0L ? sequenceEnd + (scaledDuration - originalDuration)
                            : Math.max(getMaxTrackLength(), endTime));
        }
        // The entry is registered only after the tracks were rebuilt. It holds the replaced tracks
        // that removeFilter puts back.
        filterParams.put(k, filterItem);
        VELogger.logDebug("VESequenceLite", "add slow motion success!" + endTime);
        return k;
    }

    /**
     * Rebuilds a track so the sequence range i2..j2 plays at speed, and replaces the original. The
     * original is first stored in filterItem under audio_track or video_track so it can be
     * restored. l1 is the running end of the new track: untouched clips move to start at l1 with
     * their duration kept, so clips are packed back to back from 0. An affected clip splits into
     * an optional head before i2, a slowed part and an optional tail after j2. Returns trackIndex,
     * or -100 when the track is missing.
     */
    public int applySlowMotion(int trackIndex, int trackType, int start, int end, float speed, FilterItem filterItem) {
        int i2 = start * 1000;
        int j2 = end * 1000;
        Track track = findTrack(trackIndex, trackType);
        if (track == null) {
            return -100;
        }
        if (filterItem != null) {
            filterItem.setParam(trackType == 1 ? "audio_track" : "video_track",
                    new ClipParam(new ClipParam.ValueHolder(track)));
        }
        Track newTrack = new Track();
        newTrack.trackType = trackType == 1 ? ETETrackType.TETrackType_Audio : ETETrackType.TETrackType_Video;
        newTrack.trackIndex = track.trackIndex;
        long l1 = 0L;
        for (Clip clip : track.clips) {
            boolean affected = false;
            long rangeStart = i2;
            // A clip is affected when it starts strictly inside the range, or when it starts at or
            // before i2 and ends after it. Clips wholly before or after the range are only moved.
            if (clip.seqStart > rangeStart && clip.seqStart < j2) {
                affected = true;
            }
            if (clip.seqStart <= rangeStart && clip.seqEnd > rangeStart) {
                affected = true;
            }
            if (affected) {
                long trimPosition;
                // A clip that starts inside the range: its part up to j2 becomes one slowed clip
                // at l1. Its sequence length is divided by speed, and its trim end is recomputed
                // from the new duration times the multiplied speed.
                if (clip.seqStart > rangeStart) {
                    Clip slowed = clip.copy();
                    slowed.speed *= speed;
                    slowed.seqEnd = (long) ((Math.min(clip.seqEnd, j2) - clip.seqStart) / speed + l1);
                    slowed.seqStart = l1;
                    slowed.duration = slowed.seqEnd - slowed.seqStart;
                    slowed.trimEnd = (long) (slowed.duration * slowed.speed + slowed.trimStart);
                    l1 = slowed.seqEnd;
                    trimPosition = slowed.trimEnd;
                    newTrack.clips.add(slowed);
                } else {
                    // A clip that spans i2. Take one clip 0-10000000 (trim 0-10000000, speed 1)
                    // and range 2000000-4000000 at speed 2. The head is 0-2000000 with trimEnd
                    // 2000000. The slowed part is 2000000-3000000, since (4000000 - 2000000) / 2 +
                    // 2000000 = 3000000, with trim 2000000-4000000. The tail is 3000000-9000000
                    // with trim 4000000-10000000, so the track shrinks by 1000000.
                    Clip head = clip.copy();
                    long headTrimEnd;
                    // When the clip starts exactly at i2 there is no head, and the slowed part
                    // keeps the clip's own trimStart.
                    if (head.seqStart != rangeStart) {
                        head.seqEnd = rangeStart;
                        head.seqStart = clip.seqStart;
                        head.duration = head.seqEnd - head.seqStart;
                        head.trimEnd = (long) (head.duration * head.speed + head.trimStart);
                        l1 = head.seqEnd;
                        headTrimEnd = head.trimEnd;
                        newTrack.clips.add(head);
                    } else {
                        headTrimEnd = clip.trimStart;
                    }
                    Clip slowed = clip.copy();
                    slowed.speed *= speed;
                    slowed.seqStart = l1;
                    slowed.seqEnd = (long) ((Math.min(clip.seqEnd, j2) - l1) / speed + i2);
                    slowed.duration = slowed.seqEnd - slowed.seqStart;
                    slowed.trimStart = headTrimEnd;
                    slowed.trimEnd = (long) (slowed.duration * slowed.speed + slowed.trimStart);
                    l1 = slowed.seqEnd;
                    trimPosition = slowed.trimEnd;
                    newTrack.clips.add(slowed);
                }
                long rangeEnd = j2;
                // The tail keeps the clip's original speed and continues trimming from where the
                // slowed part ended.
                if (rangeEnd < clip.seqEnd) {
                    Clip tail = clip.copy();
                    tail.seqStart = l1;
                    tail.seqEnd = clip.seqEnd - rangeEnd + l1;
                    tail.duration = tail.seqEnd - tail.seqStart;
                    tail.trimStart = trimPosition;
                    tail.trimEnd = (long) (tail.duration * tail.speed + tail.trimStart);
                    l1 = tail.seqEnd;
                    newTrack.clips.add(tail);
                }
                continue;
            }
            // An unaffected clip is moved to l1 with its stored duration; its trims are kept.
            Clip moved = clip.copy();
            moved.seqEnd = clip.duration + l1;
            moved.seqStart = l1;
            l1 = moved.seqEnd;
            newTrack.clips.add(moved);
        }
        // The new track takes the old one's index and type, and replaceTrack appends it at the end
        // of the list.
        newTrack.updateDuration();
        replaceTrack(trackIndex, trackType, newTrack);
        return trackIndex;
    }

    /**
     * Swaps a speed change for new values. It reads the track index and type stored in the old
     * entry, removes that entry (restoring the saved tracks) and adds a fresh one. The returned id
     * is new, not filterId. Returns -100 at once for an unknown filterId.
     */
    public int replaceSlowMotion(int filterId, int start, int end, float speed) {
        FilterItem filterItem = filterParams.get(filterId);
        if (filterItem == null) {
            return -100;
        }
        ClipParam clipParam = filterItem.getParam("track_index");
        int k = clipParam != null ? clipParam.value.intValue : -1;
        clipParam = filterItem.getParam("track_type");
        int l = clipParam != null ? clipParam.value.intValue : -1;
        removeFilter(filterId);
        return addSlowMotion(k, l, start, end, speed);
    }

    /**
     * This is the length of the current range, not of the longest track.
     */
    public long getDuration() {
        return endTime - startTime;
    }

    public long getPlaybackPosition() {
        return playbackPosition.get();
    }

    /**
     * Empties tracks, filters and transitions. nextFilterId, the time range, the resolutions and
     * the selected track indexes are left as they were, so new ids continue from the old counter.
     */
    public int clearAll() {
        videoTracks.clear();
        audioTracks.clear();
        filterParams.clear();
        transitions.clear();
        return 0;
    }

    /**
     * Returns a new object holding the canvas size when it is valid, else the target size, so
     * callers can change the result without touching the sequence.
     */
    public VEResolution getPreviewResolution() {
        if (!canvasResolution.isValid())
            return new VEResolution(targetResolution.mWidth, targetResolution.mHeight);
        else
            return new VEResolution(canvasResolution.mWidth, canvasResolution.mHeight);
    }

    /**
     * Uses the first clip of the first video track as stored, without applying its rotation. With
     * no such clip it returns the targetResolution object itself rather than a copy.
     */
    public VEResolution getFirstClipResolution() {
        if (videoTracks != null && videoTracks.size() > 0 && videoTracks.get(0).clips.size() > 0) {
            Clip clip = videoTracks.get(0).clips.get(0);
            return new VEResolution(clip.width, clip.height);
        } else {
            return targetResolution;
        }
    }

    /**
     * Only video tracks count, so audio tracks never extend the timeline; with no video tracks the
     * result is 0.
     */
    public synchronized long getMaxTrackLength() {
        long l = 0L;
        for (Track track : videoTracks) {
            if (track.duration > l) {
                l = track.duration;
            }
        }
        return l;
    }

    /**
     * Removes the audio track whose trackIndex equals index, not the one at that list position. A
     * missing index is ignored, and 0 is returned either way.
     */
    public int removeAudioTrack(int index) {
        removeTrack(index, 1);
        return 0;
    }

    public void setPlaybackPosition(long l) {
        playbackPosition.set(l);
    }

    /**
     * Returns -1 for an empty list, so the first new track gets index 0.
     */
    private int getMaxTrackIndex(List<Track> list) {
        int i = -1;
        for (Track track : list) {
            i = Math.max(i, track.trackIndex);
        }
        return i;
    }

    /**
     * A positive i is returned unchanged. Otherwise the frame rate of the first clip of video
     * track 0 is used when it is above 0, with 30 as the fallback, which also applies when that
     * track is missing.
     */
    public int getFrameRate(int i) {
        if (i <= 0) {
            Track track = findTrack(0, 0);
            if (track == null) {
                return 30;
            }
            Clip clip = track.clips.get(0);
            if (clip != null && clip.frameRate > 0)
                return clip.frameRate;
            return 30;
        }
        return i;
    }

    /**
     * Same steps as removeFilterParams: the filter leaves every video track and each of their
     * clips, then its id leaves filterParams. Unknown ids do nothing, and 0 is always returned.
     */
    public int unlinkFilters(int[] ai) {
        if (filterParams != null) {
            for (int filterId : ai) {
                FilterItem filterItem = filterParams.get(filterId);
                for (Track track : videoTracks) {
                    track.filters.remove(filterItem);
                    syncFilterToTrack(track, filterItem, true);
                }
                filterParams.remove(Integer.valueOf(filterId));
            }
        }
        return 0;
    }

    /**
     * Opens the clip's file, selects the stream VEUtilsLite.findTrackIndex returns for video/, and
     * reads up to eleven sample times in extractor order. A time lower than the one before it,
     * such as 0, 66000, 33000, gives true. Failure to open the file gives false. The extractor and
     * the MediaSource are released on every return path.
     */
    private boolean hasBFrames(Clip clip) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaSource mediaSource = new MediaSource(clip.path);
        try {
            mediaExtractor.setDataSource(mediaSource.getDataSource());
        } catch (Exception e) {
            e.printStackTrace();
            mediaExtractor.release();
            mediaSource.release();
            VELogger.logDebug("VESequenceLite", "extratorFile " + e.getMessage());
            return false;
        }
        mediaExtractor.selectTrack(VEUtilsLite.findTrackIndex(mediaExtractor, "video/"));
        // A decreasing sample time among the first samples means frames are reordered
        long sampletime = mediaExtractor.getSampleTime();
        for (int i = 0; i < 10; i++) {
            mediaExtractor.advance();
            mediaExtractor.getSampleTime();
            if (sampletime > mediaExtractor.getSampleTime()) {
                mediaExtractor.release();
                mediaSource.release();
                return true;
            }
            sampletime = mediaExtractor.getSampleTime();
        }

        mediaExtractor.release();
        mediaSource.release();
        return false;
    }

    /**
     * Removes a filter entry and puts back any tracks applySlowMotion saved in it: audio at
     * audioTrackIndex, and video at the stored track_index or 0 when that is absent. The range end
     * is then recomputed from the restored tracks and capped by a user-set sequenceEnd. Entries
     * without saved tracks, such as composer filters, stay attached to their tracks and clips;
     * only the map entry goes. Returns -100 for an unknown id.
     */
    public int removeFilter(int i) {
        FilterItem filterItem = filterParams.get(i);
        if (filterItem == null) {
            return -100;
        }
        ClipParam clipParam = filterItem.getParam("audio_track");
        Track track;
        if (clipParam != null) {
            track = (Track) clipParam.value.objectValue;
        } else {
            track = null;
        }
        clipParam = filterItem.getParam("video_track");
        Track track1 = null;
        if (clipParam != null) {
            track1 = (Track) clipParam.value.objectValue;
        }
        clipParam = filterItem.getParam("track_index");
        int j = clipParam != null ? clipParam.value.intValue : 0;
        if (track != null) {
            replaceTrack(audioTrackIndex, 1, track);
        }
        if (track1 != null) {
            replaceTrack(j, 0, track1);
        }
        // Example: with a restored track 10000000 long, endTime 9000000 and sequenceEnd 8000000,
        // the end is min(10000000, 9000000) = 9000000, then min(8000000, 9000000) = 8000000.
        long end = Math.min(getMaxTrackLength(), endTime);
        if (sequenceEnd > 0L) {
            end = Math.min(sequenceEnd, end);
        }
        setTimeRange(startTime, end);
        filterParams.remove(Integer.valueOf(i));
        return 0;
    }

    /**
     * Builds an audio clip for the path, taking duration, sample rate and channel count from the
     * probe. When the probe reports a duration of -1, the audio stream is walked with
     * MediaExtractor, and the last sample time reached becomes the duration. Returns null when the
     * probe fails, no audio stream is found or the extractor throws. Each probe that was obtained
     * is released before returning.
     */
    private Clip createClipFromMedia(MediaInfo mediaInfo) {
        VEMediaInfo veMediaInfo = probeMediaInfo(mediaInfo.mMediaPath);
        if (veMediaInfo == null) {
            VELogger.logDebug("VESequenceLite", "can't find media info");
            return null;
        }
        Clip clip = new Clip();
        clip.clipType = ETEClipType.TEClipType_Audio;
        clip.duration = veMediaInfo.audioDuration;
        clip.sampleRate = veMediaInfo.sampleRate;
        clip.channelCount = veMediaInfo.channelCount;
        clip.path = mediaInfo.mMediaPath;
        if (clip.duration == -1L) {
            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                mediaExtractor.setDataSource(veMediaInfo.getpfd());
                int j = VEUtilsLite.findTrackIndex(mediaExtractor, "audio/");
                if (j < 0) {
                    VELogger.logDebug("VESequenceLite", "can't find audio stream!");
                    mediaExtractor.release();
                    veMediaInfo.release();
                    return null;
                }
                mediaExtractor.selectTrack(j);
                // Walk the samples to find the timestamp of the last one
                long l = -1L;
                // Each step advances one sample, then seeks with mode 1,
                // MediaExtractor.SEEK_TO_NEXT_SYNC, from there. The walk stops when the time stops
                // changing or reaches -1 at the end of the stream, and l keeps the last valid
                // time.
                while (l != mediaExtractor.getSampleTime()) {
                    l = mediaExtractor.getSampleTime();
                    mediaExtractor.advance();
                    mediaExtractor.seekTo(mediaExtractor.getSampleTime(), 1);
                    if (mediaExtractor.getSampleTime() == -1L) {
                        break;
                    }
                }
                clip.duration = l;
            } catch (Exception exception) {
                VELogger.logDebug("VESequenceLite",
                        "use mediaExtractor failed when get extractor!  e: " + exception.getMessage());
                mediaExtractor.release();
                veMediaInfo.release();
                return null;
            }
            mediaExtractor.release();
        }
        veMediaInfo.release();
        return clip;
    }

    /**
     * Collects the audio clips active at time l across all audio tracks. The range is half-open,
     * so a clip ending at l is left out, unlike in findClipByTime. Placeholder clips made for
     * images, whose path is "place holder", are skipped.
     */
    public synchronized ArrayList<Clip> getAudioClipsAt(long l) {
        ArrayList<Clip> arraylist = new ArrayList<>();
        for (int j = 0; j < audioTracks.size(); j++) {
            Track track = audioTracks.get(j);
            for (int i = 0; i < track.clips.size(); i++) {
                Clip clip = track.clips.get(i);
                if (clip.seqStart <= l && clip.seqEnd > l && !clip.path.equals("place holder"))
                    arraylist.add(clip);
            }
        }
        return arraylist;
    }

    /**
     * Returns true only when there is one video track holding one clip with no filters. That clip
     * must not be an image and must have a speed of exactly 1.0. A video clip also needs no
     * B-frames, no rotation and no trim. With strictRemux the codec name is checked too, and a
     * bitRate other than -1 sets a maximum clip bitrate. No video tracks gives false, and audio
     * tracks are not inspected.
     */
    public boolean canRemux(int bitRate) {
        List<Track> tracks = videoTracks;
        if (tracks != null && tracks.size() > 0) {
            if (videoTracks.size() > 1) {
                return false;
            }
            if (videoTracks.get(0).clips.size() > 1) {
                return false;
            }
            if (videoTracks.get(0).clips.size() > 1) {
                return false;
            }
            if (videoTracks.get(0) != null) {
                if (videoTracks.get(0).filters.size() > 0) {
                    return false;
                }
                Clip clip = videoTracks.get(0).clips.get(0);
                assert clip != null;
                if (clip.clipType == ETEClipType.TEClipType_Image) {
                    return false;
                }
                if (clip.speed != 1.0F) {
                    VELogger.logWarn("VESequenceLite", "remux: video has speed");
                    return false;
                }
                if (clip.clipType == ETEClipType.TEClipType_Video) {
                    // B-frame probing opens the file. Without strictRemux it runs only below API
                    // level 24; with strictRemux it always runs.
                    if (!VERuntime.strictRemux && Build.VERSION.SDK_INT < 24 && hasBFrames(clip)) {
                        VELogger.logWarn("VESequenceLite", "remux: video has B frame");
                        return false;
                    }
                    if (VERuntime.strictRemux && hasBFrames(clip)) {
                        VELogger.logWarn("VESequenceLite", "remux: video has B frame");
                        return false;
                    }
                    if (clip.rotation != 0) {
                        VELogger.logWarn("VESequenceLite", "remux: video has rotate " + clip.rotation);
                        return false;
                    }
                    // Any trim at the clip start, or a range not starting at 0, rules this out;
                    // trimEnd is not checked.
                    if (clip.trimStart != 0L || startTime != 0L) {
                        VELogger.logWarn("VESequenceLite", "remux: video has been trimmed");
                        return false;
                    }
                }
                // With strictRemux the codec name must contain avc or 264. A clip made by
                // Clip.copy has an empty mimeType and fails this check.
                if (VERuntime.strictRemux && !clip.mimeType.contains("avc") && !clip.mimeType.contains("264")) {
                    VELogger.logError("VESequenceLite", "remux: video's mimeType is " + clip.mimeType);
                    return false;
                }
                if (bitRate != -1 && clip.bitrate > bitRate) {
                    VELogger.logError("VESequenceLite", "remux: video's bitrate is " + clip.bitrate);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Computes targetResolution and aligns it with i. A valid outputResolution wins: it is fitted
     * to userResolution's shorter side when that is valid, else used as is. Otherwise the size
     * comes from the clips of video track 0. Example with one 1920x1080 clip and no valid
     * userResolution: the smallest width is 1920, the smallest height 1080 and the ratio 0.5625,
     * so the base is 1920x1080. The user fit gives -1 x -1, and the fallback fit on the default's
     * shorter side 576 gives 1024x576 before alignment.
     */
    public void updateTargetResolution(int i) {
        if (outputResolution.isValid()) {
            if (userResolution.isValid()) {
                targetResolution = VEImageUtils.alignResolution(calcFitResolution(userResolution, outputResolution), i);
            } else {
                targetResolution = VEImageUtils.alignResolution(outputResolution, i);
            }
            VELogger.logWarn("VESequenceLite", "clcTargetResolution: " + targetResolution.toString());
            return;
        }
        VEResolution veresolution = new VEResolution(-1, -1);
        VEResolution veresolution1 = new VEResolution(-1, -1);
        if (videoTracks.size() > 0) {
            float f = -1F;
            int l = Integer.MAX_VALUE;
            int j = Integer.MAX_VALUE;
            for (Clip clip : videoTracks.get(0).clips) {
                int width = clip.width;
                int height = clip.height;
                // Swap width and height for rotated clips
                if (clip.rotation == 90 || clip.rotation == 270) {
                    // Working from the sum, height first takes the old width and then width takes
                    // the old height.
                    int sum = clip.height + clip.width;
                    height = sum - height;
                    width = sum - height;
                }
                j = Math.min(width, j);
                l = Math.min(height, l);
                f = Math.max(f, height * 1.0F / width);
            }
            // f is the tallest clip aspect, and f1 is the aspect of a box made from the smallest
            // width and height. When that box is taller than every clip, the height is set first,
            // at least the default height, and the width follows from f. Otherwise the width is
            // set first, at least the default width.
            float f1 = l * 1.0F / j;
            if (f < f1) {
                veresolution.mHeight = Math.max(defaultResolution.mHeight, l);
                veresolution.mWidth = (int) (veresolution.mHeight / f);
            } else if (f >= f1) {
                veresolution.mWidth = Math.max(defaultResolution.mWidth, j);
                veresolution.mHeight = (int) (f * veresolution.mWidth);
            }
            veresolution1 = calcFitResolution(userResolution, veresolution);
        }
        // When userResolution gave no fit but a base size exists, the base is fitted to the
        // default's shorter side. With no video clips at all, the default itself is aligned.
        if (!veresolution1.isValid() && veresolution.isValid())
            veresolution1 = calcFitResolution(defaultResolution, veresolution);
        targetResolution = VEImageUtils.alignResolution(!veresolution1.isValid() ? defaultResolution : veresolution1, i);
        VELogger.logWarn("VESequenceLite", "clcTargetResolution: " + targetResolution.toString());
    }

    /**
     * Places clip in the first track of its kind where it fits, trying tracks in list order; a
     * clip that fits nowhere opens a new track with the next free index. It fits if it ends before
     * a clip reached in list order starts, or starts at or after the last clip's end. The first
     * clip it overlaps stops the search in that track. On a track with clips 0-10 and 20-30, a
     * clip 12-18 fits, while 5-8 moves on. The clip is appended to the list, not inserted in time
     * order. Returns false only for null.
     */
    private synchronized boolean addClipToTrack(Clip clip) {
        if (clip == null) {
            return false;
        }
        ETEClipType clipType = clip.clipType;
        List<Track> list;
        if (clipType == ETEClipType.TEClipType_Audio)
            list = audioTracks;
        else
            list = videoTracks;
        if (list.size() != 0) {
            // Try to place the clip into an existing track without overlapping
            for (int i = 0; i < list.size(); i++) {
                long l = clip.seqStart;
                long l1 = clip.seqEnd;
                List<Clip> clips = list.get(i).clips;
                Iterator<Clip> iterator = clips.iterator();
                while (iterator.hasNext()) {
                    Clip clip1 = iterator.next();
                    if (l1 < clip1.seqStart) {
                        clip.trackIndex = list.get(i).trackIndex;
                        clips.add(clip);
                        list.get(i).updateDuration();
                        return true;
                    }
                    if (l < clip1.seqEnd) {
                        break;
                    }
                    if (!iterator.hasNext()) {
                        clip.trackIndex = list.get(i).trackIndex;
                        clips.add(clip);
                        list.get(i).updateDuration();
                        return true;
                    }
                }
            }
            Track track1 = new Track();
            track1.trackType = clipType == ETEClipType.TEClipType_Audio ? ETETrackType.TETrackType_Audio : ETETrackType.TETrackType_Video;
            track1.trackIndex = getMaxTrackIndex(list) + 1;
            track1.clips.add(clip);
            track1.updateDuration();
            clip.trackIndex = track1.trackIndex;
            list.add(track1);
            return true;
        }
        // For the first clip of its kind, track 0 is created and the clip's order index is set to
        // 0.
        clip.orderIndex = 0;
        clip.trackIndex = 0;
        Track track = new Track();
        track.trackIndex = 0;
        track.trackType = clipType == ETEClipType.TEClipType_Audio ? ETETrackType.TETrackType_Audio : ETETrackType.TETrackType_Video;
        track.clips.add(clip);
        track.updateDuration();
        list.add(track);
        return true;
    }

    /**
     * Probes a media file and turns it into up to two clips, video and audio, using the MediaInfo
     * trims, sequence placement, rotation and speed, where -1 means unset for each input.
     * addClipToTrack places the two clips independently. Returns -104 when probing fails, -1 for
     * an unknown type or when neither clip could be placed, -205 for an unhandled type, else 0.
     */
    private int setupClip(MediaInfo mediaInfo) {
        VEMediaInfo veMediaInfo = probeMediaInfo(mediaInfo.mMediaPath);
        if (veMediaInfo == null) {
            VELogger.logDebug("VESequenceLite", "media file get file info failed!!");
            return -104;
        }
        VEMediaType vemediatype = veMediaInfo.getMediaType();
        if (vemediatype == VEMediaType.TEClipType_Unknown) {
            VELogger.logDebug("VESequenceLite", " getMediaType failed!!! path = " + mediaInfo.mMediaPath);
            veMediaInfo.release();
            return -1;
        }
        Clip clip;
        Clip audioClip;
        switch (vemediatype) {
            case TEClipType_Audio_Video:
            case TEClipType_Audio:
            case TEClipType_Video: {
                long l3;
                if (veMediaInfo.isHasVideo()) {
                    clip = new Clip();
                    clip.clipType = ETEClipType.TEClipType_Video;
                    clip.mimeType = veMediaInfo.videoCodecName;
                    clip.width = veMediaInfo.width;
                    clip.height = veMediaInfo.height;
                    clip.frameRate = veMediaInfo.fps;
                    l3 = veMediaInfo.videoDuration;
                    clip.bitrate = veMediaInfo.videoBitrate;
                    // The rotation from MediaInfo is added to the one stored in the file.
                    clip.rotation = mediaInfo.mRotate + veMediaInfo.rotation;
                    clip.trimStart = mediaInfo.mTrimIn == -1 ? 0L : mediaInfo.mTrimIn * 1000;
                    // An unset trim out uses the probed video duration. The sequence end then
                    // divides the trimmed length by speed, so trim 0-6000000 at speed 2 from
                    // sequence start 0 ends at 3000000.
                    clip.trimEnd = mediaInfo.mTrimOut == -1 && l3 > 0L ? l3 : mediaInfo.mTrimOut * 1000;
                    clip.seqStart = mediaInfo.mSeqIn == -1 ? 0L : mediaInfo.mSeqIn * 1000;
                    clip.seqEnd = mediaInfo.mSeqOut == -1
                            ? (long) ((clip.trimEnd - clip.trimStart) / mediaInfo.mSpeed + clip.seqStart)
                            : mediaInfo.mSeqOut * 1000;
                    clip.path = mediaInfo.mMediaPath;
                    clip.speed = mediaInfo.mSpeed;
                    clip.duration = clip.seqEnd - clip.seqStart;
                    VELogger.logError("VESequenceLite", "setupVideoClip, duration=" + clip.duration + ", rotate=" + clip.rotation
                            + ", res=(" + clip.width + "x" + clip.height + "), trim=(" + clip.trimStart + ", " + clip.trimEnd
                            + "), seq=(" + clip.seqStart + ", " + clip.seqEnd + "), path=" + clip.path);
                } else {
                    clip = null;
                    l3 = 0L;
                }
                if (veMediaInfo.isHasAudio()) {
                    audioClip = new Clip();
                    audioClip.mimeType = veMediaInfo.audioCodecName;
                    audioClip.clipType = ETEClipType.TEClipType_Audio;
                    long l1 = veMediaInfo.audioDuration;
                    audioClip.sampleRate = veMediaInfo.sampleRate;
                    audioClip.channelCount = veMediaInfo.channelCount;
                    audioClip.trimStart = mediaInfo.mTrimIn == -1 ? 0L : mediaInfo.mTrimIn * 1000;
                    audioClip.trimEnd = mediaInfo.mTrimOut == -1 && l1 > 0L ? l1 : mediaInfo.mTrimOut * 1000;
                    audioClip.seqStart = mediaInfo.mSeqIn == -1 ? 0L : mediaInfo.mSeqIn * 1000;
                    audioClip.seqEnd = mediaInfo.mSeqOut == -1
                            ? (long) ((audioClip.trimEnd - audioClip.trimStart) / mediaInfo.mSpeed + audioClip.seqStart)
                            : mediaInfo.mSeqOut * 1000;
                    audioClip.path = mediaInfo.mMediaPath;
                    audioClip.speed = mediaInfo.mSpeed;
                    audioClip.duration = audioClip.seqEnd - audioClip.seqStart;
                    float clipDuration = audioClip.duration;
                    float sourceDuration = l1;
                    // Clamp the audio clip to the length of the audio stream
                    if (clipDuration > sourceDuration / audioClip.speed && l1 > 0L) {
                        audioClip.seqEnd = audioClip.seqStart + (long) (sourceDuration / audioClip.speed);
                        audioClip.duration = audioClip.seqEnd - audioClip.seqStart;
                        audioClip.trimEnd = (long) (audioClip.duration * audioClip.speed) + audioClip.trimStart;
                    }
                    // Never let the audio outlast the video
                    if (l3 > 0L && audioClip.duration > 0L) {
                        audioClip.duration = Math.min(clip.duration, audioClip.duration);
                        audioClip.seqEnd = audioClip.seqStart + audioClip.duration;
                        audioClip.trimEnd = (long) (audioClip.duration * audioClip.speed) + audioClip.trimStart;
                    }
                    VELogger.logError("VESequenceLite", "setupAudioClip, duration=" + audioClip.duration + ", sampleRate="
                            + audioClip.sampleRate + ", channelCount=" + audioClip.channelCount + ", trim=(" + audioClip.trimStart
                            + ", " + audioClip.trimEnd + "), seq=(" + audioClip.seqStart + ", " + audioClip.seqEnd
                            + "), path=" + audioClip.path);
                    break;
                }
                audioClip = null;
                break;
            }
            case TEClipType_Image:
                clip = new Clip();
                clip.clipType = ETEClipType.TEClipType_Image;
                clip.width = veMediaInfo.parse.imageInfo.getWidth();
                clip.height = veMediaInfo.parse.imageInfo.getHeight();
                clip.rotation = mediaInfo.mRotate + veMediaInfo.parse.imageInfo.getRotation();
                clip.trimStart = 0L;
                // Images have no length of their own. trimEnd is mTrimOut times 1000, or 4000000
                // when mTrimOut is negative, and speed is stored but not applied to the sequence
                // end.
                clip.trimEnd = mediaInfo.mTrimOut < 0 ? 4000000L : mediaInfo.mTrimOut * 1000L;
                clip.seqStart = mediaInfo.mSeqIn == -1 ? 0L : mediaInfo.mSeqIn * 1000;
                clip.seqEnd = mediaInfo.mSeqOut == -1 ? clip.trimEnd - clip.trimStart + clip.seqStart : mediaInfo.mSeqOut * 1000;
                clip.duration = clip.seqEnd - clip.seqStart;
                clip.path = mediaInfo.mMediaPath;
                clip.speed = mediaInfo.mSpeed;
                VELogger.logError("VESequenceLite", "image setupVideoClip, duration=" + clip.duration + ", rotate=" + clip.rotation
                        + ", res=(" + clip.width + "x" + clip.height + "), trim=(" + clip.trimStart + ", " + clip.trimEnd
                        + "), seq=(" + clip.seqStart + ", " + clip.seqEnd + "), path=" + clip.path);
                // Silent placeholder audio clip spanning the image
                audioClip = new Clip();
                audioClip.clipType = ETEClipType.TEClipType_Audio;
                audioClip.trimStart = 0L;
                audioClip.trimEnd = mediaInfo.mTrimOut < 0 ? 4000000L : mediaInfo.mTrimOut * 1000L;
                audioClip.seqStart = mediaInfo.mSeqIn == -1 ? 0L : mediaInfo.mSeqIn * 1000;
                // The placeholder's sequence end comes from the image clip's trims, so both clips
                // cover the same span.
                audioClip.seqEnd = mediaInfo.mSeqOut == -1 ? clip.trimEnd - clip.trimStart + clip.seqStart : mediaInfo.mSeqOut * 1000;
                // getAudioClipsAt uses this path value to skip the clip.
                audioClip.path = "place holder";
                audioClip.speed = mediaInfo.mSpeed;
                audioClip.duration = audioClip.seqEnd - audioClip.seqStart;
                VELogger.logError("VESequenceLite", "image setupAudioClip, duration=" + audioClip.duration + ", sampleRate="
                        + audioClip.sampleRate + ", channelCount=" + audioClip.channelCount + ", trim=(" + audioClip.trimStart
                        + ", " + audioClip.trimEnd + "), seq=(" + audioClip.seqStart + ", " + audioClip.seqEnd + "), path="
                        + clip.path);
                break;
            default:
                VELogger.logDebug("VESequenceLite", "invalid clip!!!");
                veMediaInfo.release();
                return -205;
        }
        // The non-short-circuit | places both clips even when the first fails. The result is 0
        // when either was placed, and a null clip counts as a failure.
        boolean flag = addClipToTrack(clip) | addClipToTrack(audioClip);
        veMediaInfo.release();
        return flag ? 0 : -1;
    }

    public void setUserResolution(int i, int j) {
        userResolution.mWidth = i;
        userResolution.mHeight = j;
        updateTargetResolution(useHighQuality ? 16 : 4);
    }

    /**
     * Removes the first track whose trackIndex equals i from the list chosen by j (1 for audio,
     * otherwise video). Other tracks keep their indexes, so gaps can appear.
     */
    private synchronized void removeTrack(int i, int j) {
        List<Track> list1;
        if (j == 1)
            list1 = audioTracks;
        else
            list1 = videoTracks;
        Track found = null;
        for (int k = 0; k < list1.size(); k++) {
            Track track = list1.get(k);
            if (track.trackIndex == i) {
                found = track;
                break;
            }
        }
        if (found != null)
            list1.remove(found);
    }

    /**
     * Fits the canvas aspect i x j to the shorter side of userResolution, or of the default when
     * that is not valid, and stores the aligned result. With the default, 1080 x 1920 has aspect
     * 1.777..., so the width becomes min(1080, 576) = 576 and the height 1024.
     */
    public void setCanvasSize(int i, int j) {
        VEResolution veresolution;
        if (userResolution.isValid())
            veresolution = userResolution;
        else
            veresolution = defaultResolution;
        veresolution = calcFitResolution(veresolution, new VEResolution(i, j));
        canvasResolution = veresolution;
        canvasResolution = VEImageUtils.alignResolution(veresolution, useHighQuality ? 16 : 4);
    }

    /**
     * Returns a size with the aspect of veresolution1 whose shorter side is no larger than the
     * shorter side of veresolution; an invalid reference gives -1 x -1. For a reference with
     * shorter side 576 and a 1920 x 1080 target, the ratio is 0.5625. That gives a height of
     * min(1080, 576) = 576 and a width of (int)(576 / 0.5625) = 1024. A target smaller than the
     * reference keeps its own size.
     */
    private VEResolution calcFitResolution(VEResolution veresolution, VEResolution veresolution1) {
        VEResolution veresolution2 = new VEResolution(-1, -1);
        if (veresolution.isValid()) {
            int i = Math.min(veresolution.mWidth, veresolution.mHeight);
            float f = veresolution1.mHeight * 1.0F / veresolution1.mWidth;
            if (f >= 1.0F) {
                veresolution2.mWidth = Math.min(veresolution1.mWidth, i);
                veresolution2.mHeight = (int) (veresolution2.mWidth * f);
            } else {
                veresolution2.mHeight = Math.min(veresolution1.mHeight, i);
                veresolution2.mWidth = (int) (veresolution2.mHeight / f);
            }
        }
        return veresolution2;
    }

    /**
     * Returns the first track whose trackIndex matches, or null after logging. Any type other than
     * 1 searches the video tracks.
     */
    private synchronized Track findTrack(int trackindex, int type) {
        for (Track track : type == 1 ? audioTracks : videoTracks) {
            if (track.trackIndex == trackindex) {
                return track;
            }
        }
        VELogger.logDebug("VESequenceLite", "can't find track when trackIndex: " + trackindex + ", type: " + type);
        return null;
    }

    /**
     * Writes composer keys into the filter's composer info map. Each key is joined to its subKey,
     * or an empty string, with %%%, and each value comes from values, or is 1.0 when values is
     * null. The arrays are read by the same position, so subKeys and values must be at least as
     * long as keys when present. Mode 1 replaces the map and 4 adds to it or starts one. 8 removes
     * keys, and 16 updates only an existing map. Other modes change nothing. Returns -100 only for
     * an invalid param.
     */
    private int applyComposerParams(ComposerParam composerparam, FilterItem filteritem) {
        if (!composerparam.isValid()) {
            return -100;
        }
        Map<String, Float> obj = new ConcurrentHashMap<>();
        switch (composerparam.mode) {
            default:
                break;

            // replace all composer values
            case 1: {
                for (int j = 0; j < composerparam.keys.length; j++) {
                    obj.put(composerparam.keys[j] + "%%%" + (composerparam.subKeys != null ? composerparam.subKeys[j] : ""),
                            composerparam.values != null ? composerparam.values[j] : 1.0F);
                }
                filteritem.setParam("composer info", new ClipParam(new ClipParam.ValueHolder(obj)));
                break;
            }

            // merge into the existing values, or start a new map
            case 4: {
                if (filteritem.hasParam("composer info") && filteritem.getParam("composer info").value.mapValue != null) {
                    obj = filteritem.getParam("composer info").value.mapValue;
                }
                for (int i = 0; i < composerparam.keys.length; i++) {
                    obj.put(composerparam.keys[i] + "%%%" + (composerparam.subKeys != null ? composerparam.subKeys[i] : ""),
                            composerparam.values != null ? composerparam.values[i] : 1.0F);
                }
                filteritem.setParam("composer info", new ClipParam(new ClipParam.ValueHolder(obj)));
                break;
            }

            // remove keys from the existing values
            case 8: {
                if (!filteritem.hasParam("composer info") || filteritem.getParam("composer info").value.mapValue == null) {
                    break;
                }
                // Modes 8 and 16 change the existing map object in place before storing it again.
                Map<String, Float> current = filteritem.getParam("composer info").value.mapValue;
                for (int k = 0; k < composerparam.keys.length; k++) {
                    current.remove(composerparam.keys[k] + "%%%" + (composerparam.subKeys != null ? composerparam.subKeys[k] : ""));
                }
                filteritem.setParam("composer info", new ClipParam(new ClipParam.ValueHolder(current)));
                break;
            }

            // update the existing values
            case 16: {
                if (!filteritem.hasParam("composer info") || filteritem.getParam("composer info").value.mapValue == null) {
                    break;
                }
                Map<String, Float> current = filteritem.getParam("composer info").value.mapValue;
                for (int l = 0; l < composerparam.keys.length; l++) {
                    current.put(composerparam.keys[l] + "%%%" + (composerparam.subKeys != null ? composerparam.subKeys[l] : ""),
                            composerparam.values != null ? composerparam.values[l] : 1.0F);
                }
                filteritem.setParam("composer info", new ClipParam(new ClipParam.ValueHolder(current)));
                break;
            }
        }
        return 0;
    }

    /**
     * Adds the filter to the attachedFilters of every clip of track, or removes it from each when
     * flag is set. Returns -100 when either argument is null.
     */
    private int syncFilterToTrack(Track track, FilterItem filteritem, boolean flag) {
        if (track == null || filteritem == null) {
            return -100;
        }
        if (flag) {
            for (Clip clip : track.clips) {
                clip.attachedFilters.remove(filteritem);
            }
        } else {
            for (Clip clip : track.clips) {
                clip.attachedFilters.add(filteritem);
            }
        }
        return 0;
    }

    /**
     * Removes the first track with index i from the list selected by j, then appends track under
     * index i. The replacement goes to the end of the list whether or not a track was removed, so
     * list order can differ from index order.
     */
    private synchronized void replaceTrack(int i, int j, Track track) {
        List<Track> list;
        if (j == 1) {
            list = audioTracks;
        } else {
            list = videoTracks;
        }
        Track found = null;
        for (int k = 0; k < list.size(); k++) {
            Track existing = list.get(k);
            if (existing.trackIndex == i) {
                found = existing;
                break;
            }
        }
        if (found != null) {
            list.remove(found);
        }
        track.trackIndex = i;
        list.add(track);
    }

    /**
     * One lane of clips of a single kind, where filters holds the track-level filter entries.
     * filters is a CopyOnWriteArrayList, while clips is a plain ArrayList.
     */
    public class Track {

        public long duration;
        public int trackIndex;
        public List<FilterItem> filters;
        public ETETrackType trackType;
        public List<Clip> clips;

        /**
         * duration does not update by itself; the sequence calls this after changing clips. l1
         * starts at 0 and only moves to a start at or below it, so for clips starting at 0 or
         * later the duration is the latest seqEnd. Clips 2000000-5000000 and 6000000-9000000 give
         * 9000000.
         */
        public void updateDuration() {
            long l = 0L;
            long l1 = 0L;
            for (Clip clip : clips) {
                if (clip.seqStart <= l1) {
                    l1 = clip.seqStart;
                }
                if (clip.seqEnd > l) {
                    l = clip.seqEnd;
                }
            }
            duration = l - l1;
        }

        public Track() {
            trackType = ETETrackType.TETrackType_Unknown;
            clips = new ArrayList<>();
            filters = new CopyOnWriteArrayList<>();
            trackIndex = -1;
        }

    }

    /**
     * One span of a media file on the timeline. trimStart..trimEnd is the range read from the
     * source, seqStart..seqEnd is where it plays in the sequence, and speed relates the two
     * lengths. attachedFilters and the start and end transitions hold the effects applied to it.
     */
    public static class Clip {

        public long trimStart;
        public long trimEnd;
        public long seqStart;
        public long seqEnd;
        public int frameRate;
        public int sampleRate;
        public int bitrate;
        public int channelCount;
        public int rotation;
        public float speed;
        public String mimeType;
        public float volume;
        /**
         * getVolume and setVolume read and write volume under this lock, and each clip, copies
         * included, gets its own lock.
         */
        public Object volumeLock;
        public List<FilterItem> attachedFilters;
        public FilterTransition startEffect;
        public FilterTransition endEffect;
        public int orderIndex;
        public int trackIndex;
        public ETEClipType clipType;
        public int width;
        public int height;
        public long duration;
        public String path;

        public float getVolume() {
            synchronized (volumeLock) {
                return volume;
            }
        }

        public VEResolution getResolution() {
            return new VEResolution(width, height);
        }

        public Clip() {
            orderIndex = -1;
            trackIndex = -1;
            clipType = ETEClipType.TEClipType_Unknown;
            mimeType = "";
            width = -1;
            height = -1;
            path = null;
            speed = 1.0F;
            duration = 0L;
            volume = 1.0F;
            volumeLock = new Object();
            attachedFilters = new CopyOnWriteArrayList<>();
            startEffect = null;
            endEffect = null;
        }

        /**
         * Copies media properties and trims, but not seqStart, seqEnd, mimeType, orderIndex,
         * trackIndex or the transitions, so callers set the sequence range afterwards.
         * attachedFilters is shared with the source, so a filter attached through one clip is seen
         * by both.
         */
        public Clip copy() {
            Clip clip = new Clip();
            clip.duration = duration;
            clip.path = path;
            clip.speed = speed;
            clip.trimStart = trimStart;
            clip.trimEnd = trimEnd;
            clip.frameRate = frameRate;
            clip.rotation = rotation;
            clip.bitrate = bitrate;
            clip.sampleRate = sampleRate;
            clip.width = width;
            clip.height = height;
            clip.channelCount = channelCount;
            clip.volume = volume;
            clip.clipType = clipType;
            clip.attachedFilters = attachedFilters;
            return clip;
        }

        public void setStartEffect(FilterTransition filtertransition) {
            startEffect = filtertransition;
        }

        public void setEndEffect(FilterTransition filtertransition1) {
            endEffect = filtertransition1;
        }

        public void setVolume(float f) {
            synchronized (volumeLock) {
                volume = f;
            }
        }

    }

    /**
     * setupClip maps probed media types onto these. addClipToTrack puts audio clips in audio
     * tracks and all other clips in video tracks.
     */
    public enum ETEClipType {
        TEClipType_Unknown, TEClipType_Image, TEClipType_Video, TEClipType_Audio
    }

    /**
     * addClipToTrack and applySlowMotion set this on new tracks. Lookups use the int type and the
     * list a track is in, not this field.
     */
    public enum ETETrackType {
        TETrackType_Unknown, TETrackType_Video, TETrackType_Audio, TETrackType_Video_Audio
    }

}
