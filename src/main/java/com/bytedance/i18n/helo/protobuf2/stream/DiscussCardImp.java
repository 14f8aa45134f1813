/*
 * Immutable Wire protobuf message holding impr_id, behot_time, id and cell_type at tags 1 to 4, a
 * repeated list of DiscussImp at tag 5 and an optional ModuleInfo at tag 6. Values are made
 * through Builder, either by hand or by the nested adapter's decode. The adapter turns them back
 * into bytes with encodedSize and encode, which must agree byte for byte. Nested values are
 * handled by calling the static ADAPTER of DiscussImp and ModuleInfo. Unset fields stay null, the
 * items list is never null, and tags the adapter does not know are kept and written back out.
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

public final class DiscussCardImp extends Message<DiscussCardImp, DiscussCardImp.Builder> {
    /**
     * Shared codec instance, handed to the Message base class in the constructor so it can
     * serialize this object; other code reaches this codec by this name.
     */
    public static final ProtoAdapter<DiscussCardImp> ADAPTER = new ProtoAdapter_DiscussCardImp();

    /**
     * The DEFAULT_ constants are not applied by the constructor or the Builder, so a field that
     * was never set stays null.
     */
    public static final Double DEFAULT_BEHOT_TIME = Double.valueOf(0.0d);

    public static final Long DEFAULT_CELL_TYPE = 0L;

    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_IMPR_ID = "";

    public static final long serialVersionUID = 0L;

    /**
     * Declaration order differs from tag order. Only the tag numbers decide the wire layout, and
     * encode writes tags 1 to 6 in ascending order, so this field goes second.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double behot_time;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cell_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String impr_id;

    /**
     * Each element is written as its own tag-5 record. Decode appends one element for each tag-5
     * record it meets, so the list keeps its wire order.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.DiscussImp#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DiscussImp> items;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER"
    )
    public final ModuleInfo module_info;

    public DiscussCardImp(String impr_id, Double behot_time, Long id, Long cell_type,
                          List<DiscussImp> items, ModuleInfo module_info) {
        this(impr_id, behot_time, id, cell_type, items, module_info, ByteString.EMPTY);
    }

    /**
     * Primary constructor, reached by build and so by decode, with the unknown bytes the Builder
     * collected; no field is checked for null.
     */
    public DiscussCardImp(String impr_id, Double behot_time, Long id, Long cell_type,
                          List<DiscussImp> items, ModuleInfo module_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        // Goes through Internal.immutableCopyOf, which fails on a null list or a null element; the
        // message's list cannot be modified afterwards.
        this.items = Internal.immutableCopyOf("items", items);
        this.module_info = module_info;
    }

    @Override
    public Builder newBuilder() {
        // Each field is moved into a fresh Builder. items goes through Internal.copyOf so the
        // Builder holds a mutable list that redact can rewrite in place without touching this
        // message.
        Builder builder = new Builder();
        builder.impr_id = impr_id;
        builder.behot_time = behot_time;
        builder.id = id;
        builder.cell_type = cell_type;
        builder.items = Internal.copyOf(items);
        builder.module_info = module_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_DiscussCardImp extends ProtoAdapter<DiscussCardImp> {
        public ProtoAdapter_DiscussCardImp() {
            // LENGTH_DELIMITED: when nested in another message, this value is written as a length
            // prefix followed by encodedSize bytes.
            super(FieldEncoding.LENGTH_DELIMITED, DiscussCardImp.class);
        }

        @Override
        public int encodedSize(DiscussCardImp value) {
            // Sums the tag key plus payload of each present field, with null contributing 0. For
            // example, impr_id "abc" costs 1 key + 1 length + 3 = 5 bytes, behot_time costs 1 + 8
            // = 9, and id 300 costs 1 + 2 varint bytes = 3. This must match what encode writes,
            // since a parent uses it as the length prefix.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + DiscussImp.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
                    + ModuleInfo.ADAPTER.encodedSizeWithTag(6, value.module_info)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DiscussCardImp value) throws IOException {
            // encodeWithTag writes nothing for a null value, so unset fields leave no bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            DiscussImp.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            ModuleInfo.ADAPTER.encodeWithTag(writer, 6, value.module_info);
            // Unknown fields captured during decode are appended unchanged, after all known
            // fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DiscussCardImp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is needed to close this nesting level. nextTag returns
            // -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                switch (tag) {
                    case 1:
                        // For a singular field seen twice, the setter overwrites it, so the later
                        // value wins.
                        builder.impr_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.behot_time(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 3:
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.cell_type(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        // Appends rather than replaces, so several tag-5 records build up the
                        // list; the Builder constructor guarantees the list exists.
                        builder.items.add(DiscussImp.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.module_info(ModuleInfo.ADAPTER.decode(reader));
                        break;
                    case -1:
                        // End of message: attach the bytes gathered by readUnknownField, then
                        // build.
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    default:
                        // Unrecognised tags are skipped but recorded, so they survive a decode and
                        // encode round trip.
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        @Override
        public DiscussCardImp redact(DiscussCardImp value) {
            // Works on a Builder copy, so the input message is left as it was; scalar fields pass
            // through unchanged.
            Builder builder = value.newBuilder();
            // Replaces each item with its redacted form inside the Builder's mutable copy of the
            // list.
            Internal.redactElements(builder.items, DiscussImp.ADAPTER);
            // module_info is optional, and the null check keeps an absent value absent.
            if (builder.module_info != null) {
                builder.module_info =
                        ModuleInfo.ADAPTER.redact(builder.module_info);
            }
            // The redacted result carries no unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object. Its fields are public and can be set directly or through chained
     * setters, each of which returns this.
     */
    public static final class Builder extends Message.Builder<DiscussCardImp, Builder> {
        public Double behot_time;

        public Long cell_type;

        public Long id;

        public String impr_id;

        public List<DiscussImp> items;

        public ModuleInfo module_info;

        public Builder() {
            // items starts as an empty mutable list, so decode can append to it and build never
            // receives null.
            this.items = Internal.newMutableList();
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

        public Builder items(List<DiscussImp> items) {
            // Rejects a list with a null element. The list itself is stored as given, so changes
            // the caller makes before build still show up.
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        public Builder module_info(ModuleInfo module_info) {
            this.module_info = module_info;
            return this;
        }

        @Override
        public DiscussCardImp build() {
            // Unset fields are passed as null; the constructor wraps items and attaches the
            // collected unknown fields.
            return new DiscussCardImp(
                    this.impr_id,
                    this.behot_time,
                    this.id,
                    this.cell_type,
                    this.items,
                    this.module_info,
                    super.buildUnknownFields()
            );
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DiscussCardImp)) {
            return false;
        }
        DiscussCardImp o = (DiscussCardImp) other;
        // Unknown fields take part in equality, so messages with the same known fields but
        // different unknown bytes are unequal. items is compared directly because it is never
        // null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && items.equals(o.items)
                && Internal.equals(module_info, o.module_info);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. This
        // works because no field changes after construction; a hash that really comes out as 0 is
        // recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, or 0 for null. The order
            // is unknownFields first, then tags 1 to 6, so changing the order changes every hash.
            result = result * 37 + ((impr_id != null) ? impr_id.hashCode() : 0);
            result = result * 37 + ((behot_time != null) ? behot_time.hashCode() : 0);
            result = result * 37 + ((id != null) ? id.hashCode() : 0);
            result = result * 37 + ((cell_type != null) ? cell_type.hashCode() : 0);
            result = result * 37 + items.hashCode();
            result = result * 37 + ((module_info != null) ? module_info.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (impr_id != null) {
            builder.append(", impr_id=");
            builder.append(impr_id);
        }
        if (behot_time != null) {
            builder.append(", behot_time=");
            builder.append(behot_time);
        }
        if (id != null) {
            builder.append(", id=");
            builder.append(id);
        }
        if (cell_type != null) {
            builder.append(", cell_type=");
            builder.append(cell_type);
        }
        // An empty list is left out, just like a null field.
        if (!items.isEmpty()) {
            builder.append(", items=");
            builder.append(items);
        }
        if (module_info != null) {
            builder.append(", module_info=");
            builder.append(module_info);
        }
        // Every part starts with ", ", and replacing the first two characters with the prefix
        // drops the leading separator: ", id=7" becomes "DiscussCardImp{id=7}". With nothing set,
        // the builder is empty and the result is "DiscussCardImp{}".
        return builder.replace(0, 2, "DiscussCardImp{").append('}').toString();
    }
}
