/*
 * Defines an image record carried as a protocol buffer message through the Wire runtime: Image
 * holds nineteen tagged values, its Builder collects them, and ProtoAdapter_Image turns instances
 * into bytes and back. Decoding feeds each tag into a fresh Builder and ends with build(), while
 * newBuilder() copies an existing Image out so it can be changed and rebuilt. Tags not known here
 * are kept as raw unknown-field bytes and written back out on encode, so they survive a round
 * trip. The constructor, equals, hashCode, newBuilder, toString, encodedSize, encode and decode
 * each walk all nineteen fields, so adding a field means touching every one of them.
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
 * Instances are normally built through Builder, but the fields are public and not final, so code
 * can still assign them directly after construction.
 */
public final class Image extends Message<Image, Image.Builder> {
  /**
   * The single adapter handed to both constructors, so the base Message can encode itself through
   * it.
   */
  public static final ProtoAdapter<Image> ADAPTER = new ProtoAdapter_Image();

  /**
   * None of the code in this class reads the DEFAULT_ constants: a field never set stays null
   * rather than taking its default, and null fields are left out of the encoding.
   */
  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Integer DEFAULT_WIDTH = 0;

  public static final String DEFAULT_URI = "";

  public static final String DEFAULT_LOG_EXTRA = "";

  public static final Boolean DEFAULT_IS_GIF = false;

  public static final String DEFAULT_THUMB_URI = "";

  public static final Integer DEFAULT_COMMENT_IMAGE_TYPE = 0;

  public static final String DEFAULT_ORIGIN_URI = "";

  public static final String DEFAULT_SECRETKEY = "";

  public static final String DEFAULT_COVER = "";

  public static final String DEFAULT_LOCAL_URI = "";

  public static final String DEFAULT_URL_WITH_LOGO = "";

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_MIMETYPE = "";

  public static final String DEFAULT_MAIN_COLOR = "";

  public static final String DEFAULT_BLUR_HASH = "";

  public static final long serialVersionUID = 0L;

  /**
   * The tag number is the field's identity on the wire; encode, encodedSize and decode's switch
   * must use the same number, and changing it makes previously encoded bytes land in the wrong
   * field.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public Integer height;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public String mimetype;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public String thumb_uri;

  /**
   * Repeated fields are non-null on any Image made through a Builder, because the Builder starts
   * them as empty lists and the constructor copies them into unmodifiable lists; element order is
   * kept through encode and decode.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ImageUrl#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 4
  )
  public List<ImageUrl> thumb_url_list;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public String uri;

  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ImageUrl#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 6
  )
  public List<ImageUrl> url_list;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public Integer width;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public String log_extra;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public String local_uri;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 10
  )
  public Boolean is_gif;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 11
  )
  public String cover;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 12
  )
  public String url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 13
  )
  public String secretKey;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 14
  )
  public String url_with_logo;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 15
  )
  public String origin_uri;

  /**
   * Nested message whose encoding, size and redaction are delegated to Video.ADAPTER, and whose
   * equality is delegated to Video.equals.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER",
      tag = 16
  )
  public Video video;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 17
  )
  public Integer comment_image_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 18
  )
  public String main_color;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 19
  )
  public String blur_hash;

  /**
   * Leaves every field null, the two lists included, with no unknown fields; the Builder path, by
   * contrast, always yields non-null lists or throws.
   */
  public Image() {
    super(ADAPTER, ByteString.EMPTY);
  }

  /**
   * Each builder value is copied over; the lists go through immutableCopyOf so later edits to the
   * Builder's lists do not reach this Image, and a null list fails here with an exception naming
   * the field.
   */
  public Image(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.height = builder.height;
    this.mimetype = builder.mimetype;
    this.thumb_uri = builder.thumb_uri;
    this.thumb_url_list = Internal.immutableCopyOf("thumb_url_list", builder.thumb_url_list);
    this.uri = builder.uri;
    this.url_list = Internal.immutableCopyOf("url_list", builder.url_list);
    this.width = builder.width;
    this.log_extra = builder.log_extra;
    this.local_uri = builder.local_uri;
    this.is_gif = builder.is_gif;
    this.cover = builder.cover;
    this.url = builder.url;
    this.secretKey = builder.secretKey;
    this.url_with_logo = builder.url_with_logo;
    this.origin_uri = builder.origin_uri;
    this.video = builder.video;
    this.comment_image_type = builder.comment_image_type;
    this.main_color = builder.main_color;
    this.blur_hash = builder.blur_hash;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Image)) return false;
    Image o = (Image) other;
    // Unknown fields take part, so two images with equal known fields but different unrecognized
    // bytes are unequal; lists are compared with equals, which is order-sensitive.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(height, o.height)
        && Internal.equals(mimetype, o.mimetype)
        && Internal.equals(thumb_uri, o.thumb_uri)
        && thumb_url_list.equals(o.thumb_url_list)
        && Internal.equals(uri, o.uri)
        && url_list.equals(o.url_list)
        && Internal.equals(width, o.width)
        && Internal.equals(log_extra, o.log_extra)
        && Internal.equals(local_uri, o.local_uri)
        && Internal.equals(is_gif, o.is_gif)
        && Internal.equals(cover, o.cover)
        && Internal.equals(url, o.url)
        && Internal.equals(secretKey, o.secretKey)
        && Internal.equals(url_with_logo, o.url_with_logo)
        && Internal.equals(origin_uri, o.origin_uri)
        && Internal.equals(video, o.video)
        && Internal.equals(comment_image_type, o.comment_image_type)
        && Internal.equals(main_color, o.main_color)
        && Internal.equals(blur_hash, o.blur_hash);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache inherited from Message, where zero means not yet computed, so a hash
    // that really comes out as zero is recomputed on every call; since fields are public,
    // assigning one after the first call leaves the cached value stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0; for
      // example a running value of 2 followed by height 5 gives 2*37+5 = 79, and overflow simply
      // wraps.
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (mimetype != null ? mimetype.hashCode() : 0);
      result = result * 37 + (thumb_uri != null ? thumb_uri.hashCode() : 0);
      result = result * 37 + thumb_url_list.hashCode();
      result = result * 37 + (uri != null ? uri.hashCode() : 0);
      result = result * 37 + url_list.hashCode();
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (log_extra != null ? log_extra.hashCode() : 0);
      result = result * 37 + (local_uri != null ? local_uri.hashCode() : 0);
      result = result * 37 + (is_gif != null ? is_gif.hashCode() : 0);
      result = result * 37 + (cover != null ? cover.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (secretKey != null ? secretKey.hashCode() : 0);
      result = result * 37 + (url_with_logo != null ? url_with_logo.hashCode() : 0);
      result = result * 37 + (origin_uri != null ? origin_uri.hashCode() : 0);
      result = result * 37 + (video != null ? video.hashCode() : 0);
      result = result * 37 + (comment_image_type != null ? comment_image_type.hashCode() : 0);
      result = result * 37 + (main_color != null ? main_color.hashCode() : 0);
      result = result * 37 + (blur_hash != null ? blur_hash.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Produces an editable copy: scalars and video are shared references, the lists are copied
    // into fresh mutable lists, and the unknown fields are carried over so a rebuild keeps them.
    Builder builder = new Builder();
    builder.height = height;
    builder.mimetype = mimetype;
    builder.thumb_uri = thumb_uri;
    builder.thumb_url_list = Internal.copyOf(thumb_url_list);
    builder.uri = uri;
    builder.url_list = Internal.copyOf(url_list);
    builder.width = width;
    builder.log_extra = log_extra;
    builder.local_uri = local_uri;
    builder.is_gif = is_gif;
    builder.cover = cover;
    builder.url = url;
    builder.secretKey = secretKey;
    builder.url_with_logo = url_with_logo;
    builder.origin_uri = origin_uri;
    builder.video = video;
    builder.comment_image_type = comment_image_type;
    builder.main_color = main_color;
    builder.blur_hash = blur_hash;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each present field is written with a leading ", " and the first two characters are then
    // swapped for "Image{"; with only height 5 set, ", height=5" becomes "Image{height=5}". Empty
    // lists are skipped, and with nothing set the empty buffer yields "Image{}" because replace
    // clamps its end index.
    StringBuilder builder = new StringBuilder();
    if (height != null) builder.append(", height=").append(height);
    if (mimetype != null) builder.append(", mimetype=").append(mimetype);
    if (thumb_uri != null) builder.append(", thumb_uri=").append(thumb_uri);
    if (!thumb_url_list.isEmpty()) builder.append(", thumb_url_list=").append(thumb_url_list);
    if (uri != null) builder.append(", uri=").append(uri);
    if (!url_list.isEmpty()) builder.append(", url_list=").append(url_list);
    if (width != null) builder.append(", width=").append(width);
    if (log_extra != null) builder.append(", log_extra=").append(log_extra);
    if (local_uri != null) builder.append(", local_uri=").append(local_uri);
    if (is_gif != null) builder.append(", is_gif=").append(is_gif);
    if (cover != null) builder.append(", cover=").append(cover);
    if (url != null) builder.append(", url=").append(url);
    if (secretKey != null) builder.append(", secretKey=").append(secretKey);
    if (url_with_logo != null) builder.append(", url_with_logo=").append(url_with_logo);
    if (origin_uri != null) builder.append(", origin_uri=").append(origin_uri);
    if (video != null) builder.append(", video=").append(video);
    if (comment_image_type != null) builder.append(", comment_image_type=").append(comment_image_type);
    if (main_color != null) builder.append(", main_color=").append(main_color);
    if (blur_hash != null) builder.append(", blur_hash=").append(blur_hash);
    return builder.replace(0, 2, "Image{").append('}').toString();
  }

  public static final class ProtoAdapter_Image extends ProtoAdapter<Image> {
    public ProtoAdapter_Image() {
      // LENGTH_DELIMITED means an Image nested in another message is written as a length prefix
      // followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Image.class);
    }

    @Override
    public int encodedSize(Image value) {
      // Must add up to exactly the bytes encode writes, since the length prefix of an enclosing
      // message is sized from it; a null field adds 0, and a repeated field adds one tagged entry
      // per element.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.height)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.mimetype)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.thumb_uri)
          + ImageUrl.ADAPTER.asRepeated().encodedSizeWithTag(4, value.thumb_url_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.uri)
          + ImageUrl.ADAPTER.asRepeated().encodedSizeWithTag(6, value.url_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.width)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.log_extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.local_uri)
          + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_gif)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.cover)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.url)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.secretKey)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.url_with_logo)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.origin_uri)
          + Video.ADAPTER.encodedSizeWithTag(16, value.video)
          + ProtoAdapter.INT32.encodedSizeWithTag(17, value.comment_image_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.main_color)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.blur_hash)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Image value) throws IOException {
      // Fields are written in tag order; null values are omitted and an empty list writes nothing.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.height);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mimetype);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.thumb_uri);
      ImageUrl.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.thumb_url_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uri);
      ImageUrl.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.url_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.width);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.log_extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.local_uri);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_gif);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.cover);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.url);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.secretKey);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.url_with_logo);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.origin_uri);
      Video.ADAPTER.encodeWithTag(writer, 16, value.video);
      ProtoAdapter.INT32.encodeWithTag(writer, 17, value.comment_image_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.main_color);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.blur_hash);
      // Unknown bytes are appended raw after the known fields, keeping data this class could not
      // interpret.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Image decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token marking this message's extent; nextTag returns -1 once that
      // extent is consumed, and the same token must be passed to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag seen twice overwrites, so the last value wins: height 3 followed by
          // height 8 yields 8.
          case 1: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.mimetype(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.thumb_uri(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append, one ImageUrl per occurrence, in the order read.
          case 4: builder.thumb_url_list.add(ImageUrl.ADAPTER.decode(reader)); break;
          case 5: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.url_list.add(ImageUrl.ADAPTER.decode(reader)); break;
          case 7: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.log_extra(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.local_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.is_gif(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.cover(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.secretKey(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.url_with_logo(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.origin_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.video(Video.ADAPTER.decode(reader)); break;
          case 17: builder.comment_image_type(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.main_color(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.blur_hash(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are not dropped: the reader records them so they can be collected
            // once the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // The collected unknown bytes go into the builder before build so they survive a round trip.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Image redact(Image value) {
      // Works on a copy from newBuilder, so the input Image is left untouched.
      Builder builder = value.newBuilder();
      // Each list element and the nested video pass through their own adapter's redaction; the
      // scalar fields carry no redaction marker and are kept as they are.
      Internal.redactElements(builder.thumb_url_list, ImageUrl.ADAPTER);
      Internal.redactElements(builder.url_list, ImageUrl.ADAPTER);
      if (builder.video != null) builder.video = Video.ADAPTER.redact(builder.video);
      // Unknown fields are dropped, since their contents are opaque here and cannot be redacted
      // field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area: fields can be set directly or through the chained setters, and build()
   * may be called more than once, each call copying the lists anew.
   */
  public static final class Builder extends Message.Builder<Image, Builder> {
    public Integer height;

    public String mimetype;

    public String thumb_uri;

    public List<ImageUrl> thumb_url_list;

    public String uri;

    public List<ImageUrl> url_list;

    public Integer width;

    public String log_extra;

    public String local_uri;

    public Boolean is_gif;

    public String cover;

    public String url;

    public String secretKey;

    public String url_with_logo;

    public String origin_uri;

    public Video video;

    public Integer comment_image_type;

    public String main_color;

    public String blur_hash;

    /**
     * Both lists start empty and mutable so decode can append to them directly.
     */
    public Builder() {
      thumb_url_list = Internal.newMutableList();
      url_list = Internal.newMutableList();
    }

    /**
     * Setters accept null, which clears the field so it is omitted on encode and in toString.
     */
    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder mimetype(String mimetype) {
      this.mimetype = mimetype;
      return this;
    }

    public Builder thumb_uri(String thumb_uri) {
      this.thumb_uri = thumb_uri;
      return this;
    }

    public Builder thumb_url_list(List<ImageUrl> thumb_url_list) {
      // A null list or a null element throws here; the list is then kept by reference, so changes
      // made to it before build() still show up in the built Image.
      Internal.checkElementsNotNull(thumb_url_list);
      this.thumb_url_list = thumb_url_list;
      return this;
    }

    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }

    public Builder url_list(List<ImageUrl> url_list) {
      // Same rule as thumb_url_list: nulls are rejected and the list is held by reference until
      // build().
      Internal.checkElementsNotNull(url_list);
      this.url_list = url_list;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder log_extra(String log_extra) {
      this.log_extra = log_extra;
      return this;
    }

    public Builder local_uri(String local_uri) {
      this.local_uri = local_uri;
      return this;
    }

    public Builder is_gif(Boolean is_gif) {
      this.is_gif = is_gif;
      return this;
    }

    public Builder cover(String cover) {
      this.cover = cover;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder secretKey(String secretKey) {
      this.secretKey = secretKey;
      return this;
    }

    public Builder url_with_logo(String url_with_logo) {
      this.url_with_logo = url_with_logo;
      return this;
    }

    public Builder origin_uri(String origin_uri) {
      this.origin_uri = origin_uri;
      return this;
    }

    public Builder video(Video video) {
      this.video = video;
      return this;
    }

    public Builder comment_image_type(Integer comment_image_type) {
      this.comment_image_type = comment_image_type;
      return this;
    }

    public Builder main_color(String main_color) {
      this.main_color = main_color;
      return this;
    }

    public Builder blur_hash(String blur_hash) {
      this.blur_hash = blur_hash;
      return this;
    }

    @Override
    public Image build() {
      // buildUnknownFields gathers the bytes added through addUnknownFields into one ByteString,
      // empty when none were added.
      return new Image(this, super.buildUnknownFields());
    }
  }
}
