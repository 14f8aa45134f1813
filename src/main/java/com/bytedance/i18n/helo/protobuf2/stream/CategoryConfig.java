/*
 * Wire protobuf message wrapping a single optional nested FeedVideoPlayConfig at tag 1, plus
 * unrecognised fields kept as raw bytes. Unlike the other messages here, its field is public and
 * non-final, so it can be reassigned after construction, and equality and hashing read its current
 * value. The nested adapter encodes and sizes the nested message through
 * FeedVideoPlayConfig.ADAPTER, decodes into a Builder, and redacts by delegating to that adapter
 * and dropping unknown fields.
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

public final class CategoryConfig extends Message<CategoryConfig, CategoryConfig.Builder> {
  public static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CategoryConfig> ADAPTER = new ProtoAdapter_CategoryConfig();

  /**
   * Not final, so code holding an instance may replace it; the no-argument constructor leaves it
   * null.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.FeedVideoPlayConfig#ADAPTER"
  )
  public FeedVideoPlayConfig feed_video_play_config;

  public CategoryConfig() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public CategoryConfig(FeedVideoPlayConfig feed_video_play_config) {
    this(feed_video_play_config, ByteString.EMPTY);
  }

  public CategoryConfig(FeedVideoPlayConfig feed_video_play_config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.feed_video_play_config = feed_video_play_config;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CategoryConfig)) {
      return false;
    }
    CategoryConfig o = (CategoryConfig) other;
    // Compares unknown bytes first, then the nested message through its own equals, with two nulls
    // counting as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(feed_video_play_config, o.feed_video_play_config);
  }

  @Override
  public int hashCode() {
    int result = unknownFields().hashCode();
    // Uses the nested message's hash and is computed on every call, since the public field may be
    // reassigned after construction.
    result = result * 37 + (feed_video_play_config != null ? feed_video_play_config.hashCode() : 0);
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies the reference, not the nested message, so the builder and this message share the same
    // nested object.
    builder.feed_video_play_config = feed_video_play_config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (feed_video_play_config != null) builder.append(", feed_video_play_config=").append(feed_video_play_config);
    return builder.replace(0, 2, "CategoryConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CategoryConfig, Builder> {
    public FeedVideoPlayConfig feed_video_play_config;

    public Builder() {
    }

    public Builder feed_video_play_config(FeedVideoPlayConfig feed_video_play_config) {
      this.feed_video_play_config = feed_video_play_config;
      return this;
    }

    @Override
    public CategoryConfig build() {
      return new CategoryConfig(feed_video_play_config, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_CategoryConfig extends ProtoAdapter<CategoryConfig> {
    public ProtoAdapter_CategoryConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, CategoryConfig.class);
    }

    @Override
    public int encodedSize(CategoryConfig value) {
      // A present nested message costs a key byte, a varint length and the nested encoded size; a
      // null one adds 0 bytes, and encode likewise writes nothing for it.
      return FeedVideoPlayConfig.ADAPTER.encodedSizeWithTag(1, value.feed_video_play_config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CategoryConfig value) throws IOException {
      FeedVideoPlayConfig.ADAPTER.encodeWithTag(writer, 1, value.feed_video_play_config);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CategoryConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested adapter reads one length-delimited submessage; if tag 1 appears twice, the
          // second decoded value replaces the first rather than being merged into it.
          case 1: builder.feed_video_play_config(FeedVideoPlayConfig.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CategoryConfig redact(CategoryConfig value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted by its own adapter's rules; a null one is left as null.
      if (builder.feed_video_play_config != null) builder.feed_video_play_config = FeedVideoPlayConfig.ADAPTER.redact(builder.feed_video_play_config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
