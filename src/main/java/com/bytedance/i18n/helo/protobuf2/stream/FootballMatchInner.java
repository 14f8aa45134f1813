/*
 * Defines an immutable protobuf message describing one football match, together with its Builder
 * and the Wire adapter that converts it to and from bytes. Values come either from the
 * constructors or from the mutable Builder, whose build call freezes them together with any
 * unknown field bytes. The adapter writes tags 1 to 11 in order and then the preserved unknown
 * bytes. It decodes by looping over tags into a Builder. The team, league and progress fields are
 * handed to those message types' own adapters. Any field may be null, which means it is absent on
 * the wire.
 */
package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class FootballMatchInner extends Message<FootballMatchInner, FootballMatchInner.Builder> {
  /**
   * Shared codec instance; the full constructor passes it to the Message superclass, so encoding
   * done through a message instance goes through this adapter.
   */
  public static final ProtoAdapter<FootballMatchInner> ADAPTER = new ProtoAdapter_FootballMatchInner();

  public static final long serialVersionUID = 0L;

  /**
   * None of these default constants is applied in this class. A field missing from decoded bytes
   * stays null rather than becoming 0, false or the empty string, so callers that want the default
   * must substitute it themselves.
   */
  public static final Long DEFAULT_MATCH_ID = 0L;

  public static final Long DEFAULT_LIVE_ID = 0L;

  public static final Long DEFAULT_SCHEDULED_START_TIME = 0L;

  public static final Boolean DEFAULT_HAS_HIGHLIGHTS = false;

  public static final Boolean DEFAULT_IS_SUBSCRIBED = false;

  public static final Boolean DEFAULT_HAS_LIVE = false;

  public static final String DEFAULT_MATCH_DETAIL_LINK = "";

  /**
   * Each annotated field is nullable, and a null value is skipped when encoding. The tag and
   * adapter named here must match the numbers used in the adapter's encode, encodedSize and decode
   * switch.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long match_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long live_id;

  /**
   * Tags 3 and 4 both use the FootballTeam adapter, so only the tag number distinguishes the two
   * teams on the wire; swapping the numbers would silently swap the teams for existing data.
   */
  @WireField(
      tag = 3,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.FootballTeam#ADAPTER"
  )
  public final FootballTeam home_team;

  @WireField(
      tag = 4,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.FootballTeam#ADAPTER"
  )
  public final FootballTeam guest_team;

  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.FootballLeague#ADAPTER"
  )
  public final FootballLeague league_info;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long scheduled_start_time;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_highlights;

  @WireField(
      tag = 8,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.FootballMatchProgress#ADAPTER"
  )
  public final FootballMatchProgress progress;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_subscribed;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_live;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String match_detail_link;

  /**
   * Convenience constructor for a message with no unknown fields; it delegates with an empty
   * ByteString, so unknownFields() is not null when this path is used.
   */
  public FootballMatchInner(Long match_id, Long live_id, FootballTeam home_team,
      FootballTeam guest_team, FootballLeague league_info, Long scheduled_start_time,
      Boolean has_highlights, FootballMatchProgress progress, Boolean is_subscribed,
      Boolean has_live, String match_detail_link) {
    this(match_id, live_id, home_team, guest_team, league_info, scheduled_start_time, has_highlights, progress, is_subscribed, has_live, match_detail_link, ByteString.EMPTY);
  }

  /**
   * Stores the references exactly as given, with no null checks and no copying. unknownFields
   * holds the raw bytes of tags this class does not recognise, so those bytes survive a decode and
   * re-encode round trip.
   */
  public FootballMatchInner(Long match_id, Long live_id, FootballTeam home_team,
      FootballTeam guest_team, FootballLeague league_info, Long scheduled_start_time,
      Boolean has_highlights, FootballMatchProgress progress, Boolean is_subscribed,
      Boolean has_live, String match_detail_link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.match_id = match_id;
    this.live_id = live_id;
    this.home_team = home_team;
    this.guest_team = guest_team;
    this.league_info = league_info;
    this.scheduled_start_time = scheduled_start_time;
    this.has_highlights = has_highlights;
    this.progress = progress;
    this.is_subscribed = is_subscribed;
    this.has_live = has_live;
    this.match_detail_link = match_detail_link;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FootballMatchInner)) return false;
    FootballMatchInner o = (FootballMatchInner) other;
    // Unknown bytes are compared as well. Two messages with identical known fields but different
    // preserved unknown bytes are therefore not equal, and a null field equals only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(match_id, o.match_id)
        && Internal.equals(live_id, o.live_id)
        && Internal.equals(home_team, o.home_team)
        && Internal.equals(guest_team, o.guest_team)
        && Internal.equals(league_info, o.league_info)
        && Internal.equals(scheduled_start_time, o.scheduled_start_time)
        && Internal.equals(has_highlights, o.has_highlights)
        && Internal.equals(progress, o.progress)
        && Internal.equals(is_subscribed, o.is_subscribed)
        && Internal.equals(has_live, o.has_live)
        && Internal.equals(match_detail_link, o.match_detail_link);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 doubling as "not yet computed".
    // A message whose hash really is 0 therefore recomputes it on every call. Each step multiplies
    // by 37 and adds the field's hash, or 0 for null, and int overflow simply wraps.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (match_id != null ? match_id.hashCode() : 0);
      result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
      result = result * 37 + (home_team != null ? home_team.hashCode() : 0);
      result = result * 37 + (guest_team != null ? guest_team.hashCode() : 0);
      result = result * 37 + (league_info != null ? league_info.hashCode() : 0);
      result = result * 37 + (scheduled_start_time != null ? scheduled_start_time.hashCode() : 0);
      result = result * 37 + (has_highlights != null ? has_highlights.hashCode() : 0);
      result = result * 37 + (progress != null ? progress.hashCode() : 0);
      result = result * 37 + (is_subscribed != null ? is_subscribed.hashCode() : 0);
      result = result * 37 + (has_live != null ? has_live.hashCode() : 0);
      result = result * 37 + (match_detail_link != null ? match_detail_link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies field references rather than deep copies and re-adds the unknown bytes, so calling
    // build() on an untouched builder yields a message equal to this one.
    Builder builder = new Builder();
    builder.match_id = match_id;
    builder.live_id = live_id;
    builder.home_team = home_team;
    builder.guest_team = guest_team;
    builder.league_info = league_info;
    builder.scheduled_start_time = scheduled_start_time;
    builder.has_highlights = has_highlights;
    builder.progress = progress;
    builder.is_subscribed = is_subscribed;
    builder.has_live = has_live;
    builder.match_detail_link = match_detail_link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field is appended with a leading ", " separator, and null fields are left out
    // entirely.
    if (match_id != null) builder.append(", match_id=").append(match_id);
    if (live_id != null) builder.append(", live_id=").append(live_id);
    if (home_team != null) builder.append(", home_team=").append(home_team);
    if (guest_team != null) builder.append(", guest_team=").append(guest_team);
    if (league_info != null) builder.append(", league_info=").append(league_info);
    if (scheduled_start_time != null) builder.append(", scheduled_start_time=").append(scheduled_start_time);
    if (has_highlights != null) builder.append(", has_highlights=").append(has_highlights);
    if (progress != null) builder.append(", progress=").append(progress);
    if (is_subscribed != null) builder.append(", is_subscribed=").append(is_subscribed);
    if (has_live != null) builder.append(", has_live=").append(has_live);
    if (match_detail_link != null) builder.append(", match_detail_link=").append(match_detail_link);
    // Replacing the first two characters swaps the leading ", " for the class prefix. With only
    // match_id=5 set, ", match_id=5" becomes "FootballMatchInner{match_id=5}". With every field
    // null the buffer is empty, the end index is clamped, and the result is
    // "FootballMatchInner{}".
    return builder.replace(0, 2, "FootballMatchInner{").append('}').toString();
  }

  /**
   * Mutable collector for the message values. Its fields are public, so redact can reassign them
   * directly, and each setter returns this for chaining.
   */
  public static final class Builder extends Message.Builder<FootballMatchInner, Builder> {
    public Long match_id;

    public Long live_id;

    public FootballTeam home_team;

    public FootballTeam guest_team;

    public FootballLeague league_info;

    public Long scheduled_start_time;

    public Boolean has_highlights;

    public FootballMatchProgress progress;

    public Boolean is_subscribed;

    public Boolean has_live;

    public String match_detail_link;

    public Builder() {
    }

    public Builder match_id(Long match_id) {
      this.match_id = match_id;
      return this;
    }

    public Builder live_id(Long live_id) {
      this.live_id = live_id;
      return this;
    }

    public Builder home_team(FootballTeam home_team) {
      this.home_team = home_team;
      return this;
    }

    public Builder guest_team(FootballTeam guest_team) {
      this.guest_team = guest_team;
      return this;
    }

    public Builder league_info(FootballLeague league_info) {
      this.league_info = league_info;
      return this;
    }

    public Builder scheduled_start_time(Long scheduled_start_time) {
      this.scheduled_start_time = scheduled_start_time;
      return this;
    }

    public Builder has_highlights(Boolean has_highlights) {
      this.has_highlights = has_highlights;
      return this;
    }

    public Builder progress(FootballMatchProgress progress) {
      this.progress = progress;
      return this;
    }

    public Builder is_subscribed(Boolean is_subscribed) {
      this.is_subscribed = is_subscribed;
      return this;
    }

    public Builder has_live(Boolean has_live) {
      this.has_live = has_live;
      return this;
    }

    public Builder match_detail_link(String match_detail_link) {
      this.match_detail_link = match_detail_link;
      return this;
    }

    @Override
    public FootballMatchInner build() {
      // Passes along the unknown bytes accumulated by the base builder. No field is checked, so
      // build succeeds even when every value is null.
      return new FootballMatchInner(match_id, live_id, home_team, guest_team, league_info, scheduled_start_time, has_highlights, progress, is_subscribed, has_live, match_detail_link, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FootballMatchInner extends ProtoAdapter<FootballMatchInner> {
    public ProtoAdapter_FootballMatchInner() {
      // LENGTH_DELIMITED means that when this message is nested inside another, it is written as a
      // length prefix followed by the bytes produced by encode.
      super(FieldEncoding.LENGTH_DELIMITED, FootballMatchInner.class);
    }

    @Override
    public int encodedSize(FootballMatchInner value) {
      // This must equal the exact number of bytes that encode writes, because the writer of an
      // enclosing message uses it for the length prefix. Null fields contribute 0, and the unknown
      // bytes count at their raw size.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.match_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.live_id)
          + FootballTeam.ADAPTER.encodedSizeWithTag(3, value.home_team)
          + FootballTeam.ADAPTER.encodedSizeWithTag(4, value.guest_team)
          + FootballLeague.ADAPTER.encodedSizeWithTag(5, value.league_info)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.scheduled_start_time)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.has_highlights)
          + FootballMatchProgress.ADAPTER.encodedSizeWithTag(8, value.progress)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_subscribed)
          + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.has_live)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.match_detail_link)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FootballMatchInner value) throws IOException {
      // Fields are written in ascending tag order, and a null value produces no bytes. Any change
      // here needs a matching change in encodedSize.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.match_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.live_id);
      FootballTeam.ADAPTER.encodeWithTag(writer, 3, value.home_team);
      FootballTeam.ADAPTER.encodeWithTag(writer, 4, value.guest_team);
      FootballLeague.ADAPTER.encodeWithTag(writer, 5, value.league_info);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.scheduled_start_time);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.has_highlights);
      FootballMatchProgress.ADAPTER.encodeWithTag(writer, 8, value.progress);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_subscribed);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.has_live);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.match_detail_link);
      // The unknown bytes are appended verbatim after the known fields; they already carry their
      // own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FootballMatchInner decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that bounds this message. nextTag returns -1 at the end of
      // the message, and the same token must be passed to endMessageAndGetUnknownFields to close
      // it.
      long token = reader.beginMessage();
      // A tag seen more than once overwrites its earlier value through the setter, so the last
      // occurrence wins. This includes the nested message fields, which are replaced rather than
      // merged.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.match_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.live_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.home_team(FootballTeam.ADAPTER.decode(reader)); break;
          case 4: builder.guest_team(FootballTeam.ADAPTER.decode(reader)); break;
          case 5: builder.league_info(FootballLeague.ADAPTER.decode(reader)); break;
          case 6: builder.scheduled_start_time(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.has_highlights(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.progress(FootballMatchProgress.ADAPTER.decode(reader)); break;
          case 9: builder.is_subscribed(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.has_live(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.match_detail_link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed and buffered by the reader so that decoding can
            // continue; they come back from endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FootballMatchInner redact(FootballMatchInner value) {
      // Works on a copy, so the input message is not changed. Non-null nested messages are
      // replaced by their adapters' redacted versions, scalar and string fields are kept
      // unchanged, and unknown bytes are dropped.
      Builder builder = value.newBuilder();
      if (builder.home_team != null) builder.home_team = FootballTeam.ADAPTER.redact(builder.home_team);
      if (builder.guest_team != null) builder.guest_team = FootballTeam.ADAPTER.redact(builder.guest_team);
      if (builder.league_info != null) builder.league_info = FootballLeague.ADAPTER.redact(builder.league_info);
      if (builder.progress != null) builder.progress = FootballMatchProgress.ADAPTER.redact(builder.progress);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
