/*
 * Defines a Wire protobuf message holding six song fields, two of them nested PlayUrl and Image
 * messages, together with its Builder and the ProtoAdapter that serializes it. Decoding fills a
 * Builder tag by tag and then calls build(). encode and encodedSize walk the same six tags in
 * ascending order and then append any unknown-field bytes kept from the input. The public fields
 * are not final, so they can also be assigned after construction; newBuilder copies them out and
 * build copies them into a new Song.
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

public final class Song extends Message<Song, Song.Builder> {
  /**
   * Shared adapter passed to every constructor through super; its decode, encode and redact are
   * the entry points for converting songs to and from bytes.
   */
  public static final ProtoAdapter<Song> ADAPTER = new ProtoAdapter_Song();

  public static final long serialVersionUID = 0L;

  /**
   * The proto default for id; the constructors and the decoder leave a missing field null rather
   * than substituting this value.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final Long DEFAULT_DURATION = 0L;

  public static final String DEFAULT_AUTHOR = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long duration;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String author;

  /**
   * Nested message field, written through PlayUrl.ADAPTER as a length-delimited submessage under
   * tag 5.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.PlayUrl#ADAPTER"
  )
  public PlayUrl play_url;

  @WireField(
      tag = 6,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image cover_image;

  public Song() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public Song(Long id, String title, Long duration, String author, PlayUrl play_url,
      Image cover_image) {
    this(id, title, duration, author, play_url, cover_image, ByteString.EMPTY);
  }

  /**
   * The unknown fields go to the superclass, so encode can write them back out and equals can
   * compare them.
   */
  public Song(Long id, String title, Long duration, String author, PlayUrl play_url,
      Image cover_image, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.duration = duration;
    this.author = author;
    this.play_url = play_url;
    this.cover_image = cover_image;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Song)) return false;
    Song o = (Song) other;
    // Unknown fields take part in equality, so two songs with identical known fields but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(duration, o.duration)
        && Internal.equals(author, o.author)
        && Internal.equals(play_url, o.play_url)
        && Internal.equals(cover_image, o.cover_image);
  }

  @Override
  public int hashCode() {
    // Reuses the hash stored in the inherited hashCode field, where zero means none has been
    // computed yet; a song whose hash comes out as zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with null counting as 0, so position
      // matters: swapping the title and author values generally changes the hash.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (author != null ? author.hashCode() : 0);
      result = result * 37 + (play_url != null ? play_url.hashCode() : 0);
      result = result * 37 + (cover_image != null ? cover_image.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.duration = duration;
    builder.author = author;
    builder.play_url = play_url;
    builder.cover_image = cover_image;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (duration != null) builder.append(", duration=").append(duration);
    if (author != null) builder.append(", author=").append(author);
    if (play_url != null) builder.append(", play_url=").append(play_url);
    if (cover_image != null) builder.append(", cover_image=").append(cover_image);
    // Each present field was appended with a leading comma and space, and replacing the first two
    // characters turns that prefix into the class name, so ", id=7" becomes "Song{id=7}" and an
    // empty builder yields "Song{}".
    return builder.replace(0, 2, "Song{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Song, Builder> {
    public Long id;

    public String title;

    public Long duration;

    public String author;

    public PlayUrl play_url;

    public Image cover_image;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder duration(Long duration) {
      this.duration = duration;
      return this;
    }

    public Builder author(String author) {
      this.author = author;
      return this;
    }

    public Builder play_url(PlayUrl play_url) {
      this.play_url = play_url;
      return this;
    }

    public Builder cover_image(Image cover_image) {
      this.cover_image = cover_image;
      return this;
    }

    @Override
    public Song build() {
      // Passes the unknown fields gathered through addUnknownFields, so a builder taken from
      // newBuilder rebuilds a song equal to the original.
      return new Song(id, title, duration, author, play_url, cover_image, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Song extends ProtoAdapter<Song> {
    public ProtoAdapter_Song() {
      // LENGTH_DELIMITED makes a Song nested inside another message be written as a length prefix
      // followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Song.class);
    }

    @Override
    public int encodedSize(Song value) {
      // This sum has to match encode field for field, because it sizes the length prefix of a
      // nested song. For example, id 300 costs one key byte plus a two-byte varint, and title
      // "abc" costs a key byte, a length byte and three data bytes, 5 in all.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.duration)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.author)
          + PlayUrl.ADAPTER.encodedSizeWithTag(5, value.play_url)
          + Image.ADAPTER.encodedSizeWithTag(6, value.cover_image)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Song value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.duration);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.author);
      PlayUrl.ADAPTER.encodeWithTag(writer, 5, value.play_url);
      Image.ADAPTER.encodeWithTag(writer, 6, value.cover_image);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Song decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; if a tag appears twice, the later
      // value wins because each builder setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.duration(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.author(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.play_url(PlayUrl.ADAPTER.decode(reader)); break;
          case 6: builder.cover_image(Image.ADAPTER.decode(reader)); break;
          default: {
            // Tags outside 1 to 6 are buffered by the reader instead of being dropped, and they
            // come back from endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Song redact(Song value) {
      Builder builder = value.newBuilder();
      // Only the nested messages go through their own adapters' redact; the four scalar fields are
      // copied unchanged, and the next step clears the unknown fields.
      if (builder.play_url != null) builder.play_url = PlayUrl.ADAPTER.redact(builder.play_url);
      if (builder.cover_image != null) builder.cover_image = Image.ADAPTER.redact(builder.cover_image);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
