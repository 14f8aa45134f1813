/*
 * Defines a protocol buffer message whose twelve fields are final and carry tags 1 to 12, together
 * with its binary codec and a Builder. The codec's decode reads tag by tag into a Builder and
 * calls build, which runs the full constructor. encode and encodedSize walk the same tags in the
 * same order, and unknown tags are kept as raw bytes and written back after the known fields.
 * newBuilder copies an instance into a Builder so that a changed copy can be made, and redact uses
 * it to drop unknown bytes and redact the two nested messages.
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

public final class Team extends Message<Team, Team.Builder> {
  /**
   * A single codec instance, handed to every Team through super(ADAPTER, ...) in the constructor;
   * sizing, encoding, decoding and redaction all go through it.
   */
  public static final ProtoAdapter<Team> ADAPTER = new ProtoAdapter_Team();

  public static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is read anywhere in this class, so a field missing from the
   * input stays null rather than taking these values.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_TEAM_ID = "";

  public static final String DEFAULT_SHORT_NAME = "";

  public static final String DEFAULT_FULL_NAME = "";

  public static final Boolean DEFAULT_IS_TEAM_HOME = false;

  public static final Boolean DEFAULT_IS_TEAM_BATTING = false;

  public static final String DEFAULT_SCORE = "";

  public static final String DEFAULT_SCORE_OVER = "";

  public static final String DEFAULT_CURRENT_SCORE = "";

  public static final String DEFAULT_FORUM_ID = "";

  /**
   * id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * team id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String team_id;

  /**
   * Tag 3. Each tag number here must stay equal to the one used in encodedSize, encode and decode,
   * or values land in the wrong field or fall into the unknown fields.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String short_name;

  /**
   * full name
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String full_name;

  /**
   * avatar
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image avatar;

  /**
   * A nested message under tag 6. Like avatar, it is sized, written, read and redacted through its
   * own ADAPTER.
   */
  @WireField(
      tag = 6,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.DisplayStyle#ADAPTER"
  )
  public final DisplayStyle display_style;

  /**
   * is team home
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_team_home;

  /**
   * is team batting
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_team_batting;

  /**
   * score
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String score;

  /**
   * score over
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String score_over;

  /**
   * current score
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String current_score;

  /**
   * forum id
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String forum_id;

  public Team(String id, String team_id, String short_name, String full_name, Image avatar,
      DisplayStyle display_style, Boolean is_team_home, Boolean is_team_batting, String score,
      String score_over, String current_score, String forum_id) {
    // Records no unknown fields, so encoding the result writes only the known tags that are
    // non-null.
    this(id, team_id, short_name, full_name, avatar, display_style, is_team_home, is_team_batting, score, score_over, current_score, forum_id, ByteString.EMPTY);
  }

  public Team(String id, String team_id, String short_name, String full_name, Image avatar,
      DisplayStyle display_style, Boolean is_team_home, Boolean is_team_batting, String score,
      String score_over, String current_score, String forum_id, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes, and unknownFields() later
    // returns them for equals, hashCode, encoding and newBuilder.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.team_id = team_id;
    this.short_name = short_name;
    this.full_name = full_name;
    this.avatar = avatar;
    this.display_style = display_style;
    this.is_team_home = is_team_home;
    this.is_team_batting = is_team_batting;
    this.score = score;
    this.score_over = score_over;
    this.current_score = current_score;
    this.forum_id = forum_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Team)) return false;
    Team o = (Team) other;
    // Unknown bytes are compared first, so two teams with identical fields but different unread
    // tags are not equal. Each field is compared with Internal.equals, which treats two nulls as
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(short_name, o.short_name)
        && Internal.equals(full_name, o.full_name)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(display_style, o.display_style)
        && Internal.equals(is_team_home, o.is_team_home)
        && Internal.equals(is_team_batting, o.is_team_batting)
        && Internal.equals(score, o.score)
        && Internal.equals(score_over, o.score_over)
        && Internal.equals(current_score, o.current_score)
        && Internal.equals(forum_id, o.forum_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // hashCode is the base class's cache, where 0 means not yet computed. The fields are final, so
    // the cached value stays valid. A total that really is 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0 and int
      // overflow wrapping. For example, with only id set, every later null field just multiplies
      // the running value by 37.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (short_name != null ? short_name.hashCode() : 0);
      result = result * 37 + (full_name != null ? full_name.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (display_style != null ? display_style.hashCode() : 0);
      result = result * 37 + (is_team_home != null ? is_team_home.hashCode() : 0);
      result = result * 37 + (is_team_batting != null ? is_team_batting.hashCode() : 0);
      result = result * 37 + (score != null ? score.hashCode() : 0);
      result = result * 37 + (score_over != null ? score_over.hashCode() : 0);
      result = result * 37 + (current_score != null ? current_score.hashCode() : 0);
      result = result * 37 + (forum_id != null ? forum_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.team_id = team_id;
    builder.short_name = short_name;
    builder.full_name = full_name;
    builder.avatar = avatar;
    builder.display_style = display_style;
    builder.is_team_home = is_team_home;
    builder.is_team_batting = is_team_batting;
    builder.score = score;
    builder.score_over = score_over;
    builder.current_score = current_score;
    builder.forum_id = forum_id;
    // Carrying the unknown fields over means that calling build() on an unchanged builder gives an
    // instance equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (short_name != null) builder.append(", short_name=").append(short_name);
    if (full_name != null) builder.append(", full_name=").append(full_name);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (display_style != null) builder.append(", display_style=").append(display_style);
    if (is_team_home != null) builder.append(", is_team_home=").append(is_team_home);
    if (is_team_batting != null) builder.append(", is_team_batting=").append(is_team_batting);
    if (score != null) builder.append(", score=").append(score);
    if (score_over != null) builder.append(", score_over=").append(score_over);
    if (current_score != null) builder.append(", current_score=").append(current_score);
    if (forum_id != null) builder.append(", forum_id=").append(forum_id);
    // Every part starts with ", ", so replacing the first two characters with "Team{" drops the
    // leading separator: id="7" and score="2" give "Team{id=7, score=2}". With every field null
    // the buffer is empty, replace just inserts the prefix, and the result is "Team{}".
    return builder.replace(0, 2, "Team{").append('}').toString();
  }

  public static final class ProtoAdapter_Team extends ProtoAdapter<Team> {
    public ProtoAdapter_Team() {
      // LENGTH_DELIMITED because a Team nested in another message is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Team.class);
    }

    @Override
    public int encodedSize(Team value) {
      // Sums the size of every tagged field plus the raw unknown bytes. Wire's WithTag helpers
      // give 0 for a null value, so absent fields cost nothing. The total must match what encode
      // writes, because an enclosing message uses it as the length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.team_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.short_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.full_name)
          + Image.ADAPTER.encodedSizeWithTag(5, value.avatar)
          + DisplayStyle.ADAPTER.encodedSizeWithTag(6, value.display_style)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_team_home)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_team_batting)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.score)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.score_over)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.current_score)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.forum_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Team value) throws IOException {
      // Writes the fields in tag order, skipping each one that is null, then appends the unknown
      // bytes unchanged, so tags this class does not know survive a decode and re-encode.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.team_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.short_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.full_name);
      Image.ADAPTER.encodeWithTag(writer, 5, value.avatar);
      DisplayStyle.ADAPTER.encodeWithTag(writer, 6, value.display_style);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_team_home);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_team_batting);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.score);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.score_over);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.current_score);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.forum_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Team decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds. nextTag returns -1 once the end is reached, which
      // ends the loop.
      long token = reader.beginMessage();
      // A tag seen twice is passed to the same setter again, so the later value replaces the
      // earlier one, including for the nested avatar and display_style messages.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.short_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.full_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.avatar(Image.ADAPTER.decode(reader)); break;
          case 6: builder.display_style(DisplayStyle.ADAPTER.decode(reader)); break;
          case 7: builder.is_team_home(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.is_team_batting(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.score(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.score_over(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.current_score(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.forum_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 12 are skipped here, but the reader keeps their bytes, and
            // endMessageAndGetUnknownFields collects them afterwards.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Team redact(Team value) {
      // Works on a copy and leaves value untouched. String and boolean fields pass through as they
      // are, the nested messages are redacted by their own adapters, and all unknown bytes are
      // dropped.
      Builder builder = value.newBuilder();
      if (builder.avatar != null) builder.avatar = Image.ADAPTER.redact(builder.avatar);
      if (builder.display_style != null) builder.display_style = DisplayStyle.ADAPTER.redact(builder.display_style);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable staging area for a Team: decode and newBuilder fill it, and the setters return this
   * for chaining. build() copies the current values into a new instance, so one builder can
   * produce several teams.
   */
  public static final class Builder extends Message.Builder<Team, Builder> {
    public String id;

    public String team_id;

    public String short_name;

    public String full_name;

    public Image avatar;

    public DisplayStyle display_style;

    public Boolean is_team_home;

    public Boolean is_team_batting;

    public String score;

    public String score_over;

    public String current_score;

    public String forum_id;

    public Builder() {
    }

    /**
     * id
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * team id
     */
    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder short_name(String short_name) {
      this.short_name = short_name;
      return this;
    }

    /**
     * full name
     */
    public Builder full_name(String full_name) {
      this.full_name = full_name;
      return this;
    }

    /**
     * avatar
     */
    public Builder avatar(Image avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder display_style(DisplayStyle display_style) {
      this.display_style = display_style;
      return this;
    }

    /**
     * is team home
     */
    public Builder is_team_home(Boolean is_team_home) {
      this.is_team_home = is_team_home;
      return this;
    }

    /**
     * is team batting
     */
    public Builder is_team_batting(Boolean is_team_batting) {
      this.is_team_batting = is_team_batting;
      return this;
    }

    /**
     * score
     */
    public Builder score(String score) {
      this.score = score;
      return this;
    }

    /**
     * score over
     */
    public Builder score_over(String score_over) {
      this.score_over = score_over;
      return this;
    }

    /**
     * current score
     */
    public Builder current_score(String current_score) {
      this.current_score = current_score;
      return this;
    }

    /**
     * forum id
     */
    public Builder forum_id(String forum_id) {
      this.forum_id = forum_id;
      return this;
    }

    @Override
    public Team build() {
      // Passes along the unknown bytes gathered through addUnknownFields, so a decoded team keeps
      // the tags it did not recognise.
      return new Team(id, team_id, short_name, full_name, avatar, display_style, is_team_home, is_team_batting, score, score_over, current_score, forum_id, super.buildUnknownFields());
    }
  }
}
