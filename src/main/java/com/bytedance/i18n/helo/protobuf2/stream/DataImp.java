/*
 * Holds one protobuf message made of a list of ItemImp entries, several optional numbers, flags
 * and a tip string, two string-keyed maps, and a nested CategoryConfig. Instances are immutable.
 * To change one, call newBuilder, edit the Builder, then call build, which runs the full
 * constructor and copies the collections into unmodifiable ones. ProtoAdapter_DataImp converts
 * instances to and from the wire format by field tag: encodedSize and encode must agree, and
 * decode fills a Builder. Fields with tags the adapter doesn't know are kept as unknown bytes and
 * written back on encode, so a round trip keeps them. equals and hashCode cover every field plus
 * those unknown bytes.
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
import java.util.Map;

import okio.ByteString;

/**
 * The nullable wrapper types model optional fields, where null means the field was absent. The
 * three collection fields are never null, because the constructor rejects null for them.
 */
public final class DataImp extends Message<DataImp, DataImp.Builder> {
    /**
     * A single shared adapter handed to Message in the constructor, so every instance encodes,
     * decodes and redacts through ProtoAdapter_DataImp.
     */
    public static final ProtoAdapter<DataImp> ADAPTER = new ProtoAdapter_DataImp();
    public static final Boolean DEFAULT_HAS_MORE = Boolean.valueOf(false);
    public static final Boolean DEFAULT_HAS_MORE_TO_REFRESH = Boolean.valueOf(false);
    public static final Integer DEFAULT_LOGIN_STATUS = Integer.valueOf(0);
    public static final Long DEFAULT_MODULE_OFFSET = Long.valueOf(0);
    public static final Long DEFAULT_SESSION_IMPR_ID = Long.valueOf(0);
    public static final Integer DEFAULT_DURATION = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_NUMBER = Integer.valueOf(0);
    public static final String DEFAULT_TIP = "";
    public static final long serialVersionUID = 0;
    /**
     * Each tag in these annotations must match the number used for the same field in encodedSize,
     * encode and the decode switch. A mismatch would make encoded bytes land in the wrong field
     * when read back.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.CategoryConfig#ADAPTER", tag = 12)
    public final CategoryConfig category_config;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer duration;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 3)
    public final Boolean has_more;
    /**
     * As a repeated field, every element is written as its own tag-1 record, and decode appends
     * each record to the list in arrival order.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.ItemImp#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<ItemImp> items;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 10)
    public final Boolean has_more_to_refresh;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer login_status;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 11)
    public final Long module_offset;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 8)
    public final Long session_impr_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String tip;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer total_number;
    /**
     * A map field goes on the wire as one tag-7 record per entry, each record holding a string key
     * and an int64 value.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final Map<String, Long> latency_info;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final Map<String, String> local_tip;

    public DataImp(List<ItemImp> items, Integer total_number, Boolean has_more, Integer login_status, String tip, Integer duration, Map<String, Long> latency_info, Long session_impr_id, Map<String, String> local_tip, Boolean has_more_to_refresh, Long module_offset, CategoryConfig category_config) {
        // Convenience form for code that has no unknown fields to carry, so it passes an empty
        // byte string.
        this(items, total_number, has_more, login_status, tip, duration, latency_info, session_impr_id, local_tip, has_more_to_refresh, module_offset, category_config, ByteString.EMPTY);
    }

    public DataImp(List<ItemImp> items, Integer total_number, Boolean has_more, Integer login_status, String tip, Integer duration, Map<String, Long> latency_info, Long session_impr_id, Map<String, String> local_tip, Boolean has_more_to_refresh, Long module_offset, CategoryConfig category_config, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Internal.immutableCopyOf throws a NullPointerException naming the field when given null.
        // Otherwise it stores an unmodifiable copy, so later edits to the Builder's list can't
        // change this message.
        this.items = Internal.immutableCopyOf("items", items);
        this.total_number = total_number;
        this.has_more = has_more;
        this.login_status = login_status;
        this.tip = tip;
        this.duration = duration;
        this.latency_info = Internal.immutableCopyOf("latency_info", latency_info);
        this.session_impr_id = session_impr_id;
        this.local_tip = Internal.immutableCopyOf("local_tip", local_tip);
        this.has_more_to_refresh = has_more_to_refresh;
        this.module_offset = module_offset;
        this.category_config = category_config;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Internal.copyOf gives a mutable copy, so editing the builder's collections leaves this
        // message untouched.
        builder.items = Internal.copyOf(this.items);
        builder.total_number = this.total_number;
        builder.has_more = this.has_more;
        builder.login_status = this.login_status;
        builder.tip = this.tip;
        builder.duration = this.duration;
        builder.latency_info = Internal.copyOf(this.latency_info);
        builder.session_impr_id = this.session_impr_id;
        builder.local_tip = Internal.copyOf(this.local_tip);
        builder.has_more_to_refresh = this.has_more_to_refresh;
        builder.module_offset = this.module_offset;
        builder.category_config = this.category_config;
        // Unknown fields are carried over so that a message rebuilt without edits encodes to the
        // same bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut; it also makes a message equal to itself without comparing any fields.
        if (other == this) {
            return true;
        }
        if (!(other instanceof DataImp)) {
            return false;
        }
        DataImp o = (DataImp) other;
        // Internal.equals treats two nulls as equal, so a field absent on both sides matches. The
        // collections are compared directly because the constructor guarantees they are non-null.
        if (unknownFields().equals(o.unknownFields()) && this.items.equals(o.items) && Internal.equals(this.total_number, o.total_number) && Internal.equals(this.has_more, o.has_more) && Internal.equals(this.login_status, o.login_status) && Internal.equals(this.tip, o.tip) && Internal.equals(this.duration, o.duration) && this.latency_info.equals(o.latency_info) && Internal.equals(this.session_impr_id, o.session_impr_id) && this.local_tip.equals(o.local_tip) && Internal.equals(this.has_more_to_refresh, o.has_more_to_refresh) && Internal.equals(this.module_offset, o.module_offset) && Internal.equals(this.category_config, o.category_config)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means "not yet computed". This
        // is sound because every field is final and immutable. A message whose real hash is 0 is
        // simply recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // The hash folds each field as h = h * 37 + fieldHash, with null counting as 0 and int
        // overflow wrapping silently. For example, an unknown-fields hash of 1, items hash of 2
        // and total_number 5 give (1*37+2)*37+5 = 1448.
        int result2 = (((unknownFields().hashCode() * 37) + this.items.hashCode()) * 37) + (this.total_number != null ? this.total_number.hashCode() : 0);
        int result3 = (result2 * 37) + (this.has_more != null ? this.has_more.hashCode() : 0);
        int result4 = (result3 * 37) + (this.login_status != null ? this.login_status.hashCode() : 0);
        int result5 = (result4 * 37) + (this.tip != null ? this.tip.hashCode() : 0);
        int result6 = (result5 * 37) + (this.duration != null ? this.duration.hashCode() : 0);
        int result7 = (result6 * 37) + this.latency_info.hashCode();
        int result8 = (result7 * 37) + (this.session_impr_id != null ? this.session_impr_id.hashCode() : 0);
        int result9 = (result8 * 37) + this.local_tip.hashCode();
        int result10 = (result9 * 37) + (this.has_more_to_refresh != null ? this.has_more_to_refresh.hashCode() : 0);
        int result11 = (result10 * 37) + (this.module_offset != null ? this.module_offset.hashCode() : 0);
        int result12 = (result11 * 37) + (this.category_config != null ? this.category_config.hashCode() : 0);
        this.hashCode = result12;
        return result12;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Empty collections and null fields are left out, so the output shows only what is set.
        if (!this.items.isEmpty()) {
            builder.append(", items=");
            builder.append(this.items);
        }
        if (this.total_number != null) {
            builder.append(", total_number=");
            builder.append(this.total_number);
        }
        if (this.has_more != null) {
            builder.append(", has_more=");
            builder.append(this.has_more);
        }
        if (this.login_status != null) {
            builder.append(", login_status=");
            builder.append(this.login_status);
        }
        if (this.tip != null) {
            builder.append(", tip=");
            builder.append(this.tip);
        }
        if (this.duration != null) {
            builder.append(", duration=");
            builder.append(this.duration);
        }
        if (!this.latency_info.isEmpty()) {
            builder.append(", latency_info=");
            builder.append(this.latency_info);
        }
        if (this.session_impr_id != null) {
            builder.append(", session_impr_id=");
            builder.append(this.session_impr_id);
        }
        if (!this.local_tip.isEmpty()) {
            builder.append(", local_tip=");
            builder.append(this.local_tip);
        }
        if (this.has_more_to_refresh != null) {
            builder.append(", has_more_to_refresh=");
            builder.append(this.has_more_to_refresh);
        }
        if (this.module_offset != null) {
            builder.append(", module_offset=");
            builder.append(this.module_offset);
        }
        if (this.category_config != null) {
            builder.append(", category_config=");
            builder.append(this.category_config);
        }
        // Every appended part begins with ", ", so the first two characters are swapped for the
        // prefix. For example, ", tip=hi" becomes "DataImp{tip=hi}". When nothing is set the
        // builder is empty, replace clamps its end to length 0, and the result is "DataImp{}".
        StringBuilder replace = builder.replace(0, 2, "DataImp{");
        replace.append('}');
        // replace and append both change and return the same StringBuilder, so builder.toString()
        // already includes the prefix and the closing brace.
        String sb = builder.toString();
        return sb;
    }

    public static final class ProtoAdapter_DataImp extends ProtoAdapter<DataImp> {
        /**
         * Map adapters are built once per adapter instance and shared by encodedSize, encode and
         * decode for fields 7 and 9.
         */
        public final ProtoAdapter<Map<String, Long>> latency_info = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT64);
        public final ProtoAdapter<Map<String, String>> local_tip = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_DataImp() {
            // LENGTH_DELIMITED means that when a DataImp is nested inside another message, it is
            // written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, DataImp.class);
        }

        @Override
        public int encodedSize(DataImp value) {
            // The sum must equal exactly the number of bytes encode writes, because a length
            // prefix computed from it precedes the body whenever this message is nested. Null
            // scalars and empty collections add 0, and unknown fields add their raw byte count.
            return ItemImp.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.total_number) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.login_status) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.tip) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.duration) + this.latency_info.encodedSizeWithTag(7, value.latency_info) + ProtoAdapter.INT64.encodedSizeWithTag(8, value.session_impr_id) + this.local_tip.encodedSizeWithTag(9, value.local_tip) + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.has_more_to_refresh) + ProtoAdapter.INT64.encodedSizeWithTag(11, value.module_offset) + CategoryConfig.ADAPTER.encodedSizeWithTag(12, value.category_config) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DataImp value) throws IOException {
            // Fields are written in ascending tag order. The Wire adapters skip null values, so
            // absent optional fields produce no bytes.
            ItemImp.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total_number);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.login_status);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tip);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.duration);
            this.latency_info.encodeWithTag(writer, 7, value.latency_info);
            ProtoAdapter.INT64.encodeWithTag(writer, 8, value.session_impr_id);
            this.local_tip.encodeWithTag(writer, 9, value.local_tip);
            ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.has_more_to_refresh);
            ProtoAdapter.INT64.encodeWithTag(writer, 11, value.module_offset);
            CategoryConfig.ADAPTER.encodeWithTag(writer, 12, value.category_config);
            // Unknown fields are appended after the known ones, so data from tags this class
            // doesn't model survives re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DataImp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes begin and end. It must be handed back to
            // endMessageAndGetUnknownFields to close the message and collect any unknown bytes.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // A tag of -1 means the message's bytes are used up, so the buffered unknown
                // fields are attached and the Builder is turned into the immutable result.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        // Each tag-1 record appends one item, so items keep the order they arrived
                        // in.
                        builder.items.add(ItemImp.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // Scalar setters overwrite, so if a tag appears more than once, the last
                        // value read wins.
                        builder.total_number(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.has_more(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 4:
                        builder.login_status(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.tip(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.duration(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        // Each tag-7 record decodes to a one-entry map that is merged into the
                        // Builder's map. When a key repeats, the later value replaces the earlier
                        // one.
                        builder.latency_info.putAll(this.latency_info.decode(reader));
                        break;
                    case 8:
                        builder.session_impr_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 9:
                        builder.local_tip.putAll(this.local_tip.decode(reader));
                        break;
                    case 10:
                        builder.has_more_to_refresh(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 11:
                        builder.module_offset(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 12:
                        // A repeated tag 12 replaces the earlier CategoryConfig rather than
                        // merging the two.
                        builder.category_config(CategoryConfig.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are consumed and buffered by the reader, then handed
                        // back at the end of the message through endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        @Override
        public DataImp redact(DataImp value) {
            Builder builder = value.newBuilder();
            // This redacts each element of the builder's list, which is the copy made by
            // newBuilder, so the input message is not altered.
            Internal.redactElements(builder.items, ItemImp.ADAPTER);
            if (builder.category_config != null) {
                // The null check is needed because category_config is optional and there may be
                // nothing to redact.
                builder.category_config = CategoryConfig.ADAPTER.redact(builder.category_config);
            }
            // Unknown fields are discarded because their content can't be examined field by field.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable staging object for a DataImp. Scalars start as null, meaning absent. Collections
     * start as empty mutable containers so decode can add to them directly.
     */
    public static final class Builder extends Message.Builder<DataImp, Builder> {
        public CategoryConfig category_config;
        public Integer duration;
        public Boolean has_more;
        public Boolean has_more_to_refresh;
        public Integer login_status;
        public Long module_offset;
        public Long session_impr_id;
        public String tip;
        public Integer total_number;
        public List<ItemImp> items = Internal.newMutableList();
        public Map<String, Long> latency_info = Internal.newMutableMap();
        public Map<String, String> local_tip = Internal.newMutableMap();

        public Builder items(List<ItemImp> items) {
            // Throws on a null list or a null element. Otherwise it keeps the caller's list
            // itself, so the caller's later edits show up until build copies it.
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        public Builder total_number(Integer total_number) {
            this.total_number = total_number;
            return this;
        }

        public Builder has_more(Boolean has_more) {
            this.has_more = has_more;
            return this;
        }

        public Builder login_status(Integer login_status) {
            this.login_status = login_status;
            return this;
        }

        public Builder tip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder latency_info(Map<String, Long> latency_info) {
            // Same rule as items: no null map, no null keys or values, and the map is kept by
            // reference until build.
            Internal.checkElementsNotNull(latency_info);
            this.latency_info = latency_info;
            return this;
        }

        public Builder session_impr_id(Long session_impr_id) {
            this.session_impr_id = session_impr_id;
            return this;
        }

        public Builder local_tip(Map<String, String> local_tip) {
            Internal.checkElementsNotNull(local_tip);
            this.local_tip = local_tip;
            return this;
        }

        public Builder has_more_to_refresh(Boolean has_more_to_refresh) {
            this.has_more_to_refresh = has_more_to_refresh;
            return this;
        }

        public Builder module_offset(Long module_offset) {
            this.module_offset = module_offset;
            return this;
        }

        public Builder category_config(CategoryConfig category_config) {
            this.category_config = category_config;
            return this;
        }

        @Override
        public DataImp build() {
            // The constructor copies every collection, so the Builder stays usable and later edits
            // to it don't affect the built message.
            return new DataImp(this.items, this.total_number, this.has_more, this.login_status, this.tip, this.duration, this.latency_info, this.session_impr_id, this.local_tip, this.has_more_to_refresh, this.module_offset, this.category_config, super.buildUnknownFields());
        }
    }
}
