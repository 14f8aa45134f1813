/*
 * Holds one protobuf message of sixteen tagged fields, among them a repeated list of HotWordsData
 * entries and a nested ModuleInfo, and converts it to and from the wire format through the Wire
 * library. Messages are made with the nested Builder, whose build step copies the item list into
 * an immutable list, and newBuilder turns a message back into an editable Builder. The nested
 * adapter sizes, writes, reads and redacts messages field by field in tag order, and reading fills
 * a Builder before building. Tags the adapter does not know are kept as unknown-field bytes and
 * written back after the known fields, so they survive a read and write round trip.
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

public final class HotWords extends Message<HotWords, HotWords.Builder> {
    /**
     * Single adapter instance that both constructors hand to the Message base class, so every
     * HotWords serializes through ProtoAdapter_HotWords.
     */
    public static final ProtoAdapter<HotWords> ADAPTER = new ProtoAdapter_HotWords();

    /**
     * Default values for the scalar fields. Neither decode nor build applies them, so a field
     * missing from the input stays null rather than taking its default.
     */
    public static final Double DEFAULT_BEHOT_TIME = 0.0d;

    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_CELL_TYPE = 0L;

    public static final Double DEFAULT_DISPLAY_TIME = 0.0d;

    public static final Boolean DEFAULT_IS_TREND_STYLE = false;

    public static final Boolean DEFAULT_IS_HAS_NUMBER = false;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_VIEW_MORE = "";

    public static final Integer DEFAULT_LIST_STYLE = 0;

    public static final String DEFAULT_CATEGORY_NAME = "";

    public static final Integer DEFAULT_CARD_STYLE = 0;

    public static final String DEFAULT_BGM_TYPE = "";

    public static final Boolean DEFAULT_IS_SHOW_TRENDS_HOME_WIDGET = false;

    public static final String DEFAULT_IMPR_ID = "";

    public static final long serialVersionUID = 0L;

    /**
     * Each annotated field carries its proto tag number and the adapter that codes it. The tag
     * here must match the case in decode and the tag passed in encode and encodedSize, or a value
     * would be written under one number and read back under another.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String impr_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double behot_time;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long cell_type;

    /**
     * Repeated tag 5: each HotWordsData on the wire is one element, and decode appends them in
     * arrival order. After construction this holds an immutable copy, so the list cannot be
     * changed through the message.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.HotWordsData#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<HotWordsData> items;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double display_time;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean is_trend_style;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean is_has_number;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String title;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String view_more;

    /**
     * Nested message at tag 11. Redact runs ModuleInfo's own adapter over it, and if tag 11
     * appears more than once on the wire, the last one decoded replaces the earlier ones.
     */
    @WireField(
            tag = 11,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER"
    )
    public ModuleInfo module_info;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer list_style;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String category_name;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer card_style;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String bgm_type;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean is_show_trends_home_widget;

    /**
     * Leaves every field null and the unknown fields empty.
     */
    public HotWords() { super(ADAPTER, ByteString.EMPTY); }

    /**
     * Copies each builder value into the message. Items goes through immutableCopyOf, so later
     * edits to the builder's list do not reach this message, and unknownFields comes from the
     * Builder's buildUnknownFields.
     */
    public HotWords(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = builder.impr_id;
        this.behot_time = builder.behot_time;
        this.id = builder.id;
        this.cell_type = builder.cell_type;
        this.items = Internal.immutableCopyOf("items", builder.items);
        this.display_time = builder.display_time;
        this.is_trend_style = builder.is_trend_style;
        this.is_has_number = builder.is_has_number;
        this.title = builder.title;
        this.view_more = builder.view_more;
        this.module_info = builder.module_info;
        this.list_style = builder.list_style;
        this.category_name = builder.category_name;
        this.card_style = builder.card_style;
        this.bgm_type = builder.bgm_type;
        this.is_show_trends_home_widget = builder.is_show_trends_home_widget;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HotWords)) {
            return false;
        }
        HotWords o = (HotWords)other;
        // Two messages are equal only when their unknown-field bytes and all sixteen fields match.
        // Internal.equals counts two nulls as equal, and items is compared as a list, element by
        // element in order.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && items.equals(o.items)
                && Internal.equals(display_time, o.display_time)
                && Internal.equals(is_trend_style, o.is_trend_style)
                && Internal.equals(is_has_number, o.is_has_number)
                && Internal.equals(title, o.title)
                && Internal.equals(view_more, o.view_more)
                && Internal.equals(module_info, o.module_info)
                && Internal.equals(list_style, o.list_style)
                && Internal.equals(category_name, o.category_name)
                && Internal.equals(card_style, o.card_style)
                && Internal.equals(bgm_type, o.bgm_type)
                && Internal.equals(is_show_trends_home_widget, o.is_show_trends_home_widget);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a message whose hash works out to exactly 0 is recomputed on each call. Starting from
        // the unknown-field hash, each field in tag order multiplies the running value by 37 and
        // adds that field's hash, with a null field adding 0. Because position matters, swapping
        // the values of title and view_more generally changes the result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            result = result * 37 + items.hashCode();
            result = result * 37 + (display_time != null ? display_time.hashCode() : 0);
            result = result * 37 + (is_trend_style != null ? is_trend_style.hashCode() : 0);
            result = result * 37 + (is_has_number != null ? is_has_number.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (view_more != null ? view_more.hashCode() : 0);
            result = result * 37 + (module_info != null ? module_info.hashCode() : 0);
            result = result * 37 + (list_style != null ? list_style.hashCode() : 0);
            result = result * 37 + (category_name != null ? category_name.hashCode() : 0);
            result = result * 37 + (card_style != null ? card_style.hashCode() : 0);
            result = result * 37 + (bgm_type != null ? bgm_type.hashCode() : 0);
            result = result * 37 + (is_show_trends_home_widget != null ? is_show_trends_home_widget.hashCode() : 0);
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
        builder.items = com.squareup.wire.internal.Internal.copyOf(items);
        builder.display_time = display_time;
        builder.is_trend_style = is_trend_style;
        builder.is_has_number = is_has_number;
        builder.title = title;
        builder.view_more = view_more;
        builder.module_info = module_info;
        builder.list_style = list_style;
        builder.category_name = category_name;
        builder.card_style = card_style;
        builder.bgm_type = bgm_type;
        builder.is_show_trends_home_widget = is_show_trends_home_widget;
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
        // Items is left out when it has no elements, the repeated counterpart of skipping null
        // scalars.
        if (!items.isEmpty()) builder.append(", items=").append(items);
        if (display_time != null) builder.append(", display_time=").append(display_time);
        if (is_trend_style != null) builder.append(", is_trend_style=").append(is_trend_style);
        if (is_has_number != null) builder.append(", is_has_number=").append(is_has_number);
        if (title != null) builder.append(", title=").append(title);
        if (view_more != null) builder.append(", view_more=").append(view_more);
        if (module_info != null) builder.append(", module_info=").append(module_info);
        if (list_style != null) builder.append(", list_style=").append(list_style);
        if (category_name != null) builder.append(", category_name=").append(category_name);
        if (card_style != null) builder.append(", card_style=").append(card_style);
        if (bgm_type != null) builder.append(", bgm_type=").append(bgm_type);
        if (is_show_trends_home_widget != null) builder.append(", is_show_trends_home_widget=").append(is_show_trends_home_widget);
        // Each present field was appended with a leading comma and space, and replace swaps the
        // first two characters for the class prefix. For impr_id "a" and id 5, the buffer ",
        // impr_id=a, id=5" becomes "HotWords{impr_id=a, id=5}". With nothing set the buffer is
        // empty, StringBuilder.replace clamps the end to length 0, and the result is "HotWords{}".
        return builder.replace(0, 2, "HotWords{").append('}').toString();
    }

    public static final class ProtoAdapter_HotWords extends ProtoAdapter<HotWords> {
        public ProtoAdapter_HotWords() {
            // LENGTH_DELIMITED marks HotWords as a message type: when it sits inside another
            // message, it is written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, HotWords.class);
        }

        @Override
        public int encodedSize(HotWords value) {
            // Adds up the bytes each field will take, tag included, plus the raw unknown-field
            // bytes. Wire returns 0 for a null field and for an empty repeated list. The sum must
            // equal what encode writes, since an enclosing message uses it as the length prefix.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + HotWordsData.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.display_time)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_trend_style)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_has_number)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.view_more)
                    + ModuleInfo.ADAPTER.encodedSizeWithTag(11, value.module_info)
                    + ProtoAdapter.INT32.encodedSizeWithTag(12, value.list_style)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.category_name)
                    + ProtoAdapter.INT32.encodedSizeWithTag(14, value.card_style)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.bgm_type)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_show_trends_home_widget)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HotWords value) throws IOException {
            // Writes known fields in ascending tag order, skipping null ones, and appends the
            // saved unknown-field bytes last, unchanged.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            HotWordsData.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.display_time);
            ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_trend_style);
            ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_has_number);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.view_more);
            ModuleInfo.ADAPTER.encodeWithTag(writer, 11, value.module_info);
            ProtoAdapter.INT32.encodeWithTag(writer, 12, value.list_style);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.category_name);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.card_style);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.bgm_type);
            ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_show_trends_home_widget);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HotWords decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessageAndGetUnknownFields needs later, to
            // close this message and collect the unknown tags read since then. Nested reads of
            // HotWordsData and ModuleInfo inside the loop make their own paired calls.
            long token = reader.beginMessage();
            // nextTag gives -1 once this message's bytes are used up. A scalar tag seen twice goes
            // through its setter again, so the last value wins: two tag 9 strings "x" then "y"
            // leave title as "y".
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    // Tag 5 is repeated, so each occurrence is added to the builder's list instead
                    // of replacing it.
                    case 5: builder.items.add(HotWordsData.ADAPTER.decode(reader)); break;
                    case 6: builder.display_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 7: builder.is_trend_style(ProtoAdapter.BOOL.decode(reader)); break;
                    case 8: builder.is_has_number(ProtoAdapter.BOOL.decode(reader)); break;
                    case 9: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.view_more(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.module_info(ModuleInfo.ADAPTER.decode(reader)); break;
                    case 12: builder.list_style(ProtoAdapter.INT32.decode(reader)); break;
                    case 13: builder.category_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.card_style(ProtoAdapter.INT32.decode(reader)); break;
                    case 15: builder.bgm_type(ProtoAdapter.STRING.decode(reader)); break;
                    case 16: builder.is_show_trends_home_widget(ProtoAdapter.BOOL.decode(reader)); break;
                    default: {
                        // An unrecognized tag is read past and buffered by the reader, so it ends
                        // up in the unknown fields rather than being lost.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Attaches the buffered unknown tags before build, which turns them into the message's
            // unknownFields.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public HotWords redact(HotWords value) {
            // Returns a redacted copy. No field of this class is marked redacted, so its scalars
            // are kept as they are. Every items element and module_info go through their own
            // adapters' redact, module_info only when present, and the unknown fields are dropped.
            Builder builder = value.newBuilder();
            // redactElements replaces each element of the builder's list, which newBuilder made as
            // a copy, so the source message's list is not touched.
            com.squareup.wire.internal.Internal.redactElements(builder.items, HotWordsData.ADAPTER);
            if (builder.module_info != null) builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder for the message's fields with no checks on scalar values. Setters return the
     * builder for chaining, and build copies its state into a new HotWords.
     */
    public static final class Builder extends Message.Builder<HotWords, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public List<HotWordsData> items;

        public Double display_time;

        public Boolean is_trend_style;

        public Boolean is_has_number;

        public String title;

        public String view_more;

        public ModuleInfo module_info;

        public Integer list_style;

        public String category_name;

        public Integer card_style;

        public String bgm_type;

        public Boolean is_show_trends_home_widget;

        public Builder() {
            // Items starts as an empty mutable list, so decode can call add on it directly without
            // setting the list first.
            items = Internal.newMutableList();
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

        /**
         * Checks the list for null elements and then keeps this very list, not a copy. The copy is
         * made later in build, so changes made to the passed list before build show up in the
         * message.
         */
        public Builder items(List<HotWordsData> items) {
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        public Builder display_time(Double display_time) {
            this.display_time = display_time;
            return this;
        }

        public Builder is_trend_style(Boolean is_trend_style) {
            this.is_trend_style = is_trend_style;
            return this;
        }

        public Builder is_has_number(Boolean is_has_number) {
            this.is_has_number = is_has_number;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder view_more(String view_more) {
            this.view_more = view_more;
            return this;
        }

        public Builder module_info(ModuleInfo module_info) {
            this.module_info = module_info;
            return this;
        }

        public Builder list_style(Integer list_style) {
            this.list_style = list_style;
            return this;
        }

        public Builder category_name(String category_name) {
            this.category_name = category_name;
            return this;
        }

        public Builder card_style(Integer card_style) {
            this.card_style = card_style;
            return this;
        }

        public Builder bgm_type(String bgm_type) {
            this.bgm_type = bgm_type;
            return this;
        }

        public Builder is_show_trends_home_widget(Boolean is_show_trends_home_widget) {
            this.is_show_trends_home_widget = is_show_trends_home_widget;
            return this;
        }

        @Override
        public HotWords build() {
            // buildUnknownFields gathers the unknown bytes added through addUnknownFields, and the
            // constructor takes the immutable copy of items.
            return new HotWords(this, super.buildUnknownFields());
        }
    }
}
