/*
 * Defines an immutable protocol-buffer message for one match feed item, with fifteen tagged
 * fields, and its Wire codec. Callers build instances through the nested Builder, whose build()
 * passes every field plus collected unknown bytes into the full constructor. The
 * ProtoAdapter_Match singleton in ADAPTER writes fields in tag order, then appends the unknown
 * bytes. Decoding fills a fresh Builder tag by tag and builds from it. newBuilder() copies a
 * message back into an editable Builder, which redact() uses to strip nested data. The two
 * repeated fields are never null in a built message, so equals, hashCode and toString use them
 * without null checks.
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
import java.util.List;

import okio.ByteString;

/**
 * Scalar fields may be null, meaning absent on the wire. The two repeated fields are lists that
 * may be empty.
 */
public final class Match extends Message<Match, Match.Builder> {

  /**
   * The constructors pass this adapter to the superclass, and decode() and redact() in it create
   * instances, so every Match is tied to this one codec.
   */
  public static final ProtoAdapter<Match> ADAPTER = new ProtoAdapter_Match();

  /**
   * Fixed at zero so serialized instances stay compatible as long as this value is kept.
   */
  public static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied by the constructors or the Builder. A field that was never
   * set stays null in the built message, and callers must fall back to these values themselves.
   */
  public static final String DEFAULT_IMPR_ID = "";

  public static final Double DEFAULT_BEHOT_TIME = 0.0;

  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_CELL_TYPE = 0L;

  public static final String DEFAULT_ARTICLE_CLASS = "";

  public static final String DEFAULT_TITLE = "";

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_OPEN_URL = "";

  public static final String DEFAULT_MORE_URL = "";

  public static final Integer DEFAULT_CATEGORY = 0;

  public static final String DEFAULT_VIEW_MORE = "";

  public static final Double DEFAULT_DISPLAY_TIME = 0.0;

  public static final Integer DEFAULT_LIST_STYLE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String impr_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double behot_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cell_type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String article_class;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String open_url;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String more_url;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer category;

  /**
   * Each element arrives as a separate tag 11 record, and decode() appends them in the order they
   * are read.
   */
  @WireField(
      tag = 11,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.MatchInner#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MatchInner> matches;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String view_more;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double display_time;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer list_style;

  @WireField(
      tag = 15,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.FootballMatchInner#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FootballMatchInner> football_matches;

  /**
   * Convenience form for messages with no unknown fields. It delegates with ByteString.EMPTY.
   */
  public Match(String impr_id, Double behot_time, Long id, Long cell_type, String article_class,
      String title, Integer type, String open_url, String more_url, Integer category,
      List<MatchInner> matches, String view_more, Double display_time, Integer list_style,
      List<FootballMatchInner> football_matches) {
    this(impr_id, behot_time, id, cell_type, article_class, title, type, open_url, more_url, category, matches, view_more, display_time, list_style, football_matches, ByteString.EMPTY);
  }

  public Match(String impr_id, Double behot_time, Long id, Long cell_type, String article_class,
      String title, Integer type, String open_url, String more_url, Integer category,
      List<MatchInner> matches, String view_more, Double display_time, Integer list_style,
      List<FootballMatchInner> football_matches, ByteString unknownFields) {
    // The unknown-field bytes are kept by the superclass, which lets fields unknown to this class
    // survive a decode-then-encode round trip.
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    this.article_class = article_class;
    this.title = title;
    this.type = type;
    this.open_url = open_url;
    this.more_url = more_url;
    this.category = category;
    // The stored list is a read-only copy made through Wire's Internal helper. Later changes to
    // the caller's list or to a Builder's list do not reach this message.
    this.matches = Internal.immutableCopyOf("matches", matches);
    this.view_more = view_more;
    this.display_time = display_time;
    this.list_style = list_style;
    this.football_matches = Internal.immutableCopyOf("football_matches", football_matches);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Match)) return false;
    Match o = (Match) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // leftover bytes are unequal. Doubles use Double.equals, so NaN equals NaN, while 0.0 and -0.0
    // differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && Internal.equals(article_class, o.article_class)
        && Internal.equals(title, o.title)
        && Internal.equals(type, o.type)
        && Internal.equals(open_url, o.open_url)
        && Internal.equals(more_url, o.more_url)
        && Internal.equals(category, o.category)
        && matches.equals(o.matches)
        && Internal.equals(view_more, o.view_more)
        && Internal.equals(display_time, o.display_time)
        && Internal.equals(list_style, o.list_style)
        && football_matches.equals(o.football_matches);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, which is safe because every field is
    // final. If the computed value happens to be 0, it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. For
      // example, an unknown-fields hash of 0 followed by impr_id "a" (hash 97) gives 97 after this
      // line.
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + (article_class != null ? article_class.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (open_url != null ? open_url.hashCode() : 0);
      result = result * 37 + (more_url != null ? more_url.hashCode() : 0);
      result = result * 37 + (category != null ? category.hashCode() : 0);
      result = result * 37 + matches.hashCode();
      result = result * 37 + (view_more != null ? view_more.hashCode() : 0);
      result = result * 37 + (display_time != null ? display_time.hashCode() : 0);
      result = result * 37 + (list_style != null ? list_style.hashCode() : 0);
      result = result * 37 + football_matches.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.impr_id = impr_id;
    builder.behot_time = behot_time;
    builder.id = id;
    builder.cell_type = cell_type;
    builder.article_class = article_class;
    builder.title = title;
    builder.type = type;
    builder.open_url = open_url;
    builder.more_url = more_url;
    builder.category = category;
    // Mutable copies are taken so the Builder can add to or clear these lists without touching
    // this message's read-only lists.
    builder.matches = Internal.copyOf(matches);
    builder.view_more = view_more;
    builder.display_time = display_time;
    builder.list_style = list_style;
    builder.football_matches = Internal.copyOf(football_matches);
    // Unknown fields carry over, so a message rebuilt from this Builder encodes the same
    // unrecognised data.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", ". Null scalars and empty lists are left
    // out.
    if (impr_id != null) builder.append(", impr_id=").append(impr_id);
    if (behot_time != null) builder.append(", behot_time=").append(behot_time);
    if (id != null) builder.append(", id=").append(id);
    if (cell_type != null) builder.append(", cell_type=").append(cell_type);
    if (article_class != null) builder.append(", article_class=").append(article_class);
    if (title != null) builder.append(", title=").append(title);
    if (type != null) builder.append(", type=").append(type);
    if (open_url != null) builder.append(", open_url=").append(open_url);
    if (more_url != null) builder.append(", more_url=").append(more_url);
    if (category != null) builder.append(", category=").append(category);
    if (!matches.isEmpty()) builder.append(", matches=").append(matches);
    if (view_more != null) builder.append(", view_more=").append(view_more);
    if (display_time != null) builder.append(", display_time=").append(display_time);
    if (list_style != null) builder.append(", list_style=").append(list_style);
    if (!football_matches.isEmpty()) builder.append(", football_matches=").append(football_matches);
    // This swaps the first two characters (the leading ", ") for "Match{". If every field is
    // absent, the buffer is empty, replace() inserts at index 0, and the result is "Match{}".
    return builder.replace(0, 2, "Match{").append('}').toString();
  }

  public static final class ProtoAdapter_Match extends ProtoAdapter<Match> {
    public ProtoAdapter_Match() {
      // LENGTH_DELIMITED is the wire type used when a Match is nested as a field inside another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, Match.class);
    }

    @Override
    public int encodedSize(Match value) {
      // Must agree byte for byte with encode(), since a length prefix for a nested Match is
      // computed from this sum. In Wire, a null scalar contributes 0 and an empty repeated list
      // contributes 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.article_class)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.title)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.open_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.more_url)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.category)
          + MatchInner.ADAPTER.asRepeated().encodedSizeWithTag(11, value.matches)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.view_more)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(13, value.display_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.list_style)
          + FootballMatchInner.ADAPTER.asRepeated().encodedSizeWithTag(15, value.football_matches)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Match value) throws IOException {
      // Fields are written in ascending tag order. Null values write nothing, so absent fields
      // take no bytes on the wire.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.article_class);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.open_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.more_url);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.category);
      // asRepeated() writes one tagged, length-delimited record per list element, which matches
      // how decode() adds one element per tag 11.
      MatchInner.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.matches);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.view_more);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 13, value.display_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.list_style);
      FootballMatchInner.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.football_matches);
      // Unknown bytes go last, already holding their own tags, and were counted by
      // unknownFields().size() in encodedSize().
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Match decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be handed back to endMessageAndGetUnknownFields() so the
      // reader knows where this message ends when it is nested.
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message. A scalar tag that appears more than once
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.article_class(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.open_url(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.more_url(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.category(ProtoAdapter.INT32.decode(reader)); break;
          // This appends to the list directly instead of calling the setter, so repeated
          // occurrences add up rather than replace.
          case 11: builder.matches.add(MatchInner.ADAPTER.decode(reader)); break;
          case 12: builder.view_more(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.display_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 14: builder.list_style(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.football_matches.add(FootballMatchInner.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader and are not dropped. They come back
            // from endMessageAndGetUnknownFields().
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown fields are collected only after the loop ends, because that is when the reader has
      // buffered all of them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Match redact(Match value) {
      // No scalar field here is marked redacted, so scalars are kept unchanged.
      Builder builder = value.newBuilder();
      // Each nested element is replaced by its own adapter's redacted form.
      Internal.redactElements(builder.matches, MatchInner.ADAPTER);
      Internal.redactElements(builder.football_matches, FootballMatchInner.ADAPTER);
      // Unknown fields are removed because their content cannot be checked for sensitive data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Match, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public String article_class;

    public String title;

    public Integer type;

    public String open_url;

    public String more_url;

    public Integer category;

    public List<MatchInner> matches;

    public String view_more;

    public Double display_time;

    public Integer list_style;

    public List<FootballMatchInner> football_matches;

    /**
     * Both lists start empty and mutable, so decode() can add to them right away and build() never
     * receives null lists.
     */
    public Builder() {
      matches = Internal.newMutableList();
      football_matches = Internal.newMutableList();
    }

    public Builder impr_id(String impr_id) {
      this.impr_id = impr_id;
      return this;
    }

    public Builder behot_time(Double behot_time) {
      this.behot_time = behot_time;
      return this;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder cell_type(Long cell_type) {
      this.cell_type = cell_type;
      return this;
    }

    public Builder article_class(String article_class) {
      this.article_class = article_class;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder open_url(String open_url) {
      this.open_url = open_url;
      return this;
    }

    public Builder more_url(String more_url) {
      this.more_url = more_url;
      return this;
    }

    public Builder category(Integer category) {
      this.category = category;
      return this;
    }

    /**
     * Wire's checkElementsNotNull rejects a null list or a null element. The caller's list is
     * stored as is, so changing it before build() changes this Builder's contents.
     */
    public Builder matches(List<MatchInner> matches) {
      Internal.checkElementsNotNull(matches);
      this.matches = matches;
      return this;
    }

    public Builder view_more(String view_more) {
      this.view_more = view_more;
      return this;
    }

    public Builder display_time(Double display_time) {
      this.display_time = display_time;
      return this;
    }

    public Builder list_style(Integer list_style) {
      this.list_style = list_style;
      return this;
    }

    /**
     * Same rules as matches(): null entries are rejected, and the list is held by reference until
     * build() copies it.
     */
    public Builder football_matches(List<FootballMatchInner> football_matches) {
      Internal.checkElementsNotNull(football_matches);
      this.football_matches = football_matches;
      return this;
    }

    @Override
    public Match build() {
      // Every call makes a new immutable Match with fresh list copies, so this Builder can still
      // be changed and built again afterwards.
      return new Match(impr_id, behot_time, id, cell_type, article_class, title, type, open_url, more_url, category, matches, view_more, display_time, list_style, football_matches, super.buildUnknownFields());
    }
  }
}
