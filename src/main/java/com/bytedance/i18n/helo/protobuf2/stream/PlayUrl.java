/*
 * Holds a protobuf message with a uri string (tag 1), a url string (tag 2) and a repeated list of
 * SongUrl messages (tag 3), plus the Wire adapter that turns it into bytes and back. Builder
 * collects fields, and build() hands them, with any unknown fields, to the full constructor.
 * decode() fills a Builder tag by tag, and newBuilder() copies a message back into a Builder for
 * editing.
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

public final class PlayUrl extends Message<PlayUrl, PlayUrl.Builder> {
  public static final ProtoAdapter<PlayUrl> ADAPTER = new ProtoAdapter_PlayUrl();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_URI = "";

  public static final String DEFAULT_URL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String uri;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String url;

  @WireField(
      tag = 3,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.SongUrl#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<SongUrl> url_list;

  /**
   * The no-arg constructor leaves uri and url null and starts url_list as an empty mutable list,
   * while the full constructor stores the list through Internal.immutableCopyOf.
   */
  public PlayUrl() {

    super(ADAPTER, ByteString.EMPTY);
    this.url_list = Internal.newMutableList();
  }

  public PlayUrl(String uri, String url, List<SongUrl> url_list) {
    this(uri, url, url_list, ByteString.EMPTY);
  }

  public PlayUrl(String uri, String url, List<SongUrl> url_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uri = uri;
    this.url = url;
    this.url_list = Internal.immutableCopyOf("url_list", url_list);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlayUrl)) return false;
    PlayUrl o = (PlayUrl) other;
    // Unknown fields count toward equality, so two messages with the same three fields but
    // different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uri, o.uri)
        && Internal.equals(url, o.url)
        && url_list.equals(o.url_list);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and kept in the inherited hashCode field, with 0 meaning not yet
    // computed, so a message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uri != null ? uri.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + url_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uri = uri;
    builder.url = url;
    // Internal.copyOf gives the builder its own mutable list, so adding to builder.url_list leaves
    // this message's list as it is.
    builder.url_list = Internal.copyOf(url_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uri != null) builder.append(", uri=").append(uri);
    if (url != null) builder.append(", url=").append(url);
    if (!url_list.isEmpty()) builder.append(", url_list=").append(url_list);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the prefix. With only uri="a" the buffer ", uri=a" becomes PlayUrl{uri=a}.
    // With nothing set, replace clamps its end to the empty length and the result is PlayUrl{}.
    return builder.replace(0, 2, "PlayUrl{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PlayUrl, Builder> {
    public String uri;

    public String url;

    public List<SongUrl> url_list;

    public Builder() {
      url_list = Internal.newMutableList();
    }

    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder url_list(List<SongUrl> url_list) {
      Internal.checkElementsNotNull(url_list);
      this.url_list = url_list;
      return this;
    }

    @Override
    public PlayUrl build() {
      return new PlayUrl(uri, url, url_list, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_PlayUrl extends ProtoAdapter<PlayUrl> {
    public ProtoAdapter_PlayUrl() {
      super(FieldEncoding.LENGTH_DELIMITED, PlayUrl.class);
    }

    @Override
    public int encodedSize(PlayUrl value) {
      // This must stay in step with encode(), using the same tags and adapters and counting
      // unknown bytes last, or the length written for an enclosing message will not match the
      // bytes written. For example, a uri of "abc" costs 5 bytes: 1 for the tag key, 1 for the
      // length and 3 for the text.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uri)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.url)
          + SongUrl.ADAPTER.asRepeated().encodedSizeWithTag(3, value.url_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PlayUrl value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uri);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
      SongUrl.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.url_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PlayUrl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 3 entry is appended to the Builder's mutable list, so entries keep their wire
          // order and duplicates. Tags 1 and 2 go through setters that overwrite, so the last
          // occurrence of each wins.
          case 3: builder.url_list.add(SongUrl.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PlayUrl redact(PlayUrl value) {
      Builder builder = value.newBuilder();
      // Each SongUrl is redacted through its own adapter and unknown fields are dropped. The two
      // strings are kept unchanged.
      Internal.redactElements(builder.url_list, SongUrl.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
