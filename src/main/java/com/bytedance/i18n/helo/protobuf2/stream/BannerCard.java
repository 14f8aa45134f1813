/*
 * Holds a card made of an ordered list of Banner messages, the scalar fields impr_id, behot_time
 * (a double), id and cell_type, and an optional ModuleInfo, as a Wire message.
 * ProtoAdapter_BannerCard decodes by filling a Builder and appends one Banner for each tag-5
 * entry. build then gives the message an unmodifiable list through Internal.immutableCopyOf.
 * Encoding hands each banner to Banner.ADAPTER and module_info to ModuleInfo.ADAPTER, writing the
 * unknown bytes last. redact passes both through those adapters' redact and drops the unknown
 * bytes.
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
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BannerCard extends Message<BannerCard, BannerCard.Builder> {
    public static final ProtoAdapter<BannerCard> ADAPTER = new ProtoAdapter_BannerCard();

    /**
     * No constructor applies these defaults, so unset scalar fields stay null.
     */
    public static final Double DEFAULT_BEHOT_TIME = 0.0D;

    public static final Long DEFAULT_ID = 0L;

    /**
     * This refers to the same Long object as DEFAULT_ID, so both defaults are 0L.
     */
    public static final Long DEFAULT_CELL_TYPE = DEFAULT_ID;

    public static final String DEFAULT_IMPR_ID = "";

    public static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public String impr_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 2
    )
    public Double behot_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public Long id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 4
    )
    public Long cell_type;

    /**
     * The list is non-null after every constructor: the no-arg one sets an empty list and the
     * other goes through Internal.immutableCopyOf. This is why equals, hashCode and toString use
     * it without a null check.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Banner#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 5
    )
    public List<Banner> banners;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER",
            tag = 6
    )
    public ModuleInfo module_info;

    public BannerCard() {

      super(ADAPTER, ByteString.EMPTY);
      // Without this line, banners would be null, and equals, hashCode and toString would fail
      // when they call it. The other fields stay null.
      this.banners = Collections.emptyList();
    }

    public BannerCard(String impr_id, Double behot_time, Long id, Long cell_type, List<Banner> banners, ModuleInfo module_info) {
        this(impr_id, behot_time, id, cell_type, banners, module_info, ByteString.EMPTY);
    }

    public BannerCard(String impr_id, Double behot_time, Long id, Long cell_type, List<Banner> banners, ModuleInfo module_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        // Internal.immutableCopyOf gives the message an unmodifiable list and rejects a null list,
        // so later changes to the builder's list do not reach this card.
        this.banners = Internal.immutableCopyOf("banners", banners);
        this.module_info = module_info;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BannerCard)) return false;
        BannerCard o = (BannerCard) other;
        // banners is compared with List.equals, which needs the same length and equal Banners in
        // the same order. The same banners in a different order make the cards unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && banners.equals(o.banners)
                && Internal.equals(module_info, o.module_info);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field just as in Banner, with 0 meaning not yet
        // computed. banners contributes its List hash, which folds in each Banner's hashCode in
        // order.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            result = result * 37 + banners.hashCode();
            result = result * 37 + (module_info != null ? module_info.hashCode() : 0);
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
        // The builder gets its own mutable list from Internal.copyOf, so appends during decode and
        // redactElements during redact act on that list, not on this card's list.
        builder.banners = Internal.copyOf(banners);
        builder.module_info = module_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (impr_id != null) builder.append(", impr_id=").append(impr_id);
        if (behot_time != null) builder.append(", behot_time=").append(behot_time);
        if (id != null) builder.append(", id=").append(id);
        if (cell_type != null) builder.append(", cell_type=").append(cell_type);
        // An empty banners list is left out, just as null fields are. A card with nothing set
        // prints as "BannerCard{}".
        if (!banners.isEmpty()) builder.append(", banners=").append(banners);
        if (module_info != null) builder.append(", module_info=").append(module_info);
        return builder.replace(0, 2, "BannerCard{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BannerCard, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        /**
         * The constructor starts this as a mutable list because decode calls add on it directly.
         */
        public List<Banner> banners;

        public ModuleInfo module_info;

        public Builder() {
            banners = Internal.newMutableList();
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

        public Builder banners(List<Banner> banners) {
            // Null elements are rejected here, and the caller's list object is kept as given.
            // Changes the caller makes to that list before build therefore still show up, because
            // build makes the card's own list.
            Internal.checkElementsNotNull(banners);
            this.banners = banners;
            return this;
        }

        public Builder module_info(ModuleInfo module_info) {
            this.module_info = module_info;
            return this;
        }

        @Override
        public BannerCard build() {
            return new BannerCard(impr_id, behot_time, id, cell_type, banners, module_info, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_BannerCard extends ProtoAdapter<BannerCard> {
        public ProtoAdapter_BannerCard() {
            super(FieldEncoding.LENGTH_DELIMITED, BannerCard.class);
        }

        @Override
        public int encodedSize(BannerCard value) {
            // Covers the same six fields as encode, plus the unknown bytes. behot_time costs 9
            // bytes when set (1 key + 8 fixed). Each banner costs its own key, a length prefix and
            // Banner.ADAPTER.encodedSize. An empty list and a null module_info add 0.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + Banner.ADAPTER.asRepeated().encodedSizeWithTag(5, value.banners)
                    + ModuleInfo.ADAPTER.encodedSizeWithTag(6, value.module_info)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BannerCard value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            // Each Banner is written as its own tag-5 entry in list order, and decode appends them
            // back in that same order.
            Banner.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.banners);
            ModuleInfo.ADAPTER.encodeWithTag(writer, 6, value.module_info);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BannerCard decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    // Appends instead of replacing: n tag-5 entries give a list of n Banners in
                    // wire order. Tags 1 to 4 and 6 instead keep only the last value seen.
                    case 5: builder.banners.add(Banner.ADAPTER.decode(reader)); break;
                    case 6: builder.module_info(ModuleInfo.ADAPTER.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Runs after the loop and before build, so the unknown bytes gathered since
            // beginMessage end up on the card.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public BannerCard redact(BannerCard value) {
            Builder builder = value.newBuilder();
            // Redacts each Banner in the builder's list, then module_info through its adapter when
            // it is present, and finally drops the unknown bytes. The input card keeps its own
            // list.
            Internal.redactElements(builder.banners, Banner.ADAPTER);
            if (builder.module_info != null) builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
