/*
 * Holds a protobuf message with five optional nested-message fields under tags 1 to 5, and
 * converts it to and from the wire format through the Wire library. Each field is written and read
 * by the ADAPTER of its own type, so Content only routes the bytes for each tag to that adapter.
 * Messages come from the constructors or from the Builder, whose build() adds the collected
 * unknown fields, and newBuilder copies the current references back into a Builder. The adapter's
 * encodedSize and encode walk the same tags in the same order and must stay in step, and redact
 * recurses into every nested message that is set.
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

public final class Content extends Message<Content, Content.Builder> {
  public static final ProtoAdapter<Content> ADAPTER = new ProtoAdapter_Content();

  public static final long serialVersionUID = 0L;

  /**
   * These fields are public and not final, so they can be reassigned after construction.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Pk#ADAPTER"
  )
  public Pk pk;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.HotArticle#ADAPTER"
  )
  public HotArticle hot_article;

  @WireField(
      tag = 3,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.VoteActivity#ADAPTER"
  )
  public VoteActivity vote_activity;

  @WireField(
      tag = 4,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.EventContext#ADAPTER"
  )
  public EventContext event_context;

  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.DiscussInfo#ADAPTER"
  )
  public DiscussInfo discuss;

  /**
   * All five fields are left null, and there are no unknown fields.
   */
  public Content() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public Content(Pk pk, HotArticle hot_article, VoteActivity vote_activity,
      EventContext event_context, DiscussInfo discuss) {
    this(pk, hot_article, vote_activity, event_context, discuss, ByteString.EMPTY);
  }

  public Content(Pk pk, HotArticle hot_article, VoteActivity vote_activity,
      EventContext event_context, DiscussInfo discuss, ByteString unknownFields) {
    // Nested messages are stored by reference, not copied.
    super(ADAPTER, unknownFields);
    this.pk = pk;
    this.hot_article = hot_article;
    this.vote_activity = vote_activity;
    this.event_context = event_context;
    this.discuss = discuss;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Content)) return false;
    Content o = (Content) other;
    // Unknown fields count toward equality, and each nested field goes through Internal.equals, so
    // two nulls are equal and a null never equals a set value.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pk, o.pk)
        && Internal.equals(hot_article, o.hot_article)
        && Internal.equals(vote_activity, o.vote_activity)
        && Internal.equals(event_context, o.event_context)
        && Internal.equals(discuss, o.discuss);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field and computed only while it is 0; each
    // non-null field folds in as result * 37 + its hash and a null field adds 0, so a running 1
    // followed by a null field gives 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (pk != null ? pk.hashCode() : 0);
      result = result * 37 + (hot_article != null ? hot_article.hashCode() : 0);
      result = result * 37 + (vote_activity != null ? vote_activity.hashCode() : 0);
      result = result * 37 + (event_context != null ? event_context.hashCode() : 0);
      result = result * 37 + (discuss != null ? discuss.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // References are shared with the builder; setting a different object on the builder does not
    // change this message.
    builder.pk = pk;
    builder.hot_article = hot_article;
    builder.vote_activity = vote_activity;
    builder.event_context = event_context;
    builder.discuss = discuss;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (pk != null) builder.append(", pk=").append(pk);
    if (hot_article != null) builder.append(", hot_article=").append(hot_article);
    if (vote_activity != null) builder.append(", vote_activity=").append(vote_activity);
    if (event_context != null) builder.append(", event_context=").append(event_context);
    if (discuss != null) builder.append(", discuss=").append(discuss);
    // Each set field starts with ", " and replace(0, 2, ...) turns the first one into Content{, so
    // a message with only discuss set prints Content{discuss=...} and an empty one prints
    // Content{}.
    return builder.replace(0, 2, "Content{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Content, Builder> {
    public Pk pk;

    public HotArticle hot_article;

    public VoteActivity vote_activity;

    public EventContext event_context;

    public DiscussInfo discuss;

    /**
     * All fields start null, and build accepts any of them left unset.
     */
    public Builder() {
    }

    /**
     * @id 1
     */
    public Builder pk(Pk pk) {
      this.pk = pk;
      return this;
    }

    /**
     * @id 2
     */
    public Builder hot_article(HotArticle hot_article) {
      this.hot_article = hot_article;
      return this;
    }

    /**
     * @id 3
     */
    public Builder vote_activity(VoteActivity vote_activity) {
      this.vote_activity = vote_activity;
      return this;
    }

    /**
     * @id 4
     */
    public Builder event_context(EventContext event_context) {
      this.event_context = event_context;
      return this;
    }

    /**
     * @id 5
     */
    public Builder discuss(DiscussInfo discuss) {
      this.discuss = discuss;
      return this;
    }

    @Override
    public Content build() {
      // The references are passed to the constructor as they are, together with the unknown fields
      // gathered through addUnknownFields.
      return new Content(pk, hot_article, vote_activity, event_context, discuss, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Content extends ProtoAdapter<Content> {
    public ProtoAdapter_Content() {
      // LENGTH_DELIMITED: a Content inside another message is written as a length-prefixed block
      // of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Content.class);
    }

    @Override
    public int encodedSize(Content value) {
      // Must match encode field for field; a null nested field adds 0 bytes, and the unknown bytes
      // count at their raw size.
      return Pk.ADAPTER.encodedSizeWithTag(1, value.pk)
          + HotArticle.ADAPTER.encodedSizeWithTag(2, value.hot_article)
          + VoteActivity.ADAPTER.encodedSizeWithTag(3, value.vote_activity)
          + EventContext.ADAPTER.encodedSizeWithTag(4, value.event_context)
          + DiscussInfo.ADAPTER.encodedSizeWithTag(5, value.discuss)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Content value) throws IOException {
      Pk.ADAPTER.encodeWithTag(writer, 1, value.pk);
      HotArticle.ADAPTER.encodeWithTag(writer, 2, value.hot_article);
      VoteActivity.ADAPTER.encodeWithTag(writer, 3, value.vote_activity);
      EventContext.ADAPTER.encodeWithTag(writer, 4, value.event_context);
      DiscussInfo.ADAPTER.encodeWithTag(writer, 5, value.discuss);
      // Unknown bytes are written after all the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Content decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are read until -1 marks the end of this message; if a tag occurs twice, the later
      // decoded value replaces the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.pk(Pk.ADAPTER.decode(reader)); break;
          case 2: builder.hot_article(HotArticle.ADAPTER.decode(reader)); break;
          case 3: builder.vote_activity(VoteActivity.ADAPTER.decode(reader)); break;
          case 4: builder.event_context(EventContext.ADAPTER.decode(reader)); break;
          case 5: builder.discuss(DiscussInfo.ADAPTER.decode(reader)); break;
          default: {
            // Bytes for other tags are skipped here but collected by the reader for the step
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token ties this call to the beginMessage above, and the unknown bytes it returns are
      // kept for re-encoding.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Content redact(Content value) {
      Builder builder = value.newBuilder();
      // Each nested message that is set is replaced by its own adapter's redacted result, and null
      // fields stay null.
      if (builder.pk != null) builder.pk = Pk.ADAPTER.redact(builder.pk);
      if (builder.hot_article != null) builder.hot_article = HotArticle.ADAPTER.redact(builder.hot_article);
      if (builder.vote_activity != null) builder.vote_activity = VoteActivity.ADAPTER.redact(builder.vote_activity);
      if (builder.event_context != null) builder.event_context = EventContext.ADAPTER.redact(builder.event_context);
      if (builder.discuss != null) builder.discuss = DiscussInfo.ADAPTER.redact(builder.discuss);
      // Unknown fields are left out of the redacted result, as in CommonDataFillStrategy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
