/*
 * Keeps the spans of a text that point to a user, a topic or a web page, each placed by start and
 * length, as Gson reads them from JSON. The outer class wraps the list and parcels it as a typed
 * list, handing each item to RichSpanItem, whose writeToParcel and CREATOR handle its fields in
 * one fixed order. The type checks and id getters let callers treat a span by its kind without
 * reading the raw type code.
 */
package com.ss.android.buzz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo;

import java.util.List;

/**
 * The spans of a text that are more than text: mentions of users, topics and links, each at its
 * place in the text.
 */
public class RichSpan implements Parcelable {
    /**
     * May be null when the JSON has no links key or when the no-argument constructor is used.
     */
    @SerializedName("links")
    public List<RichSpanItem> links;

    public RichSpan() {
    }

    public RichSpan(List<RichSpanItem> links) {
        this.links = links;
    }

    /**
     * Both getters return the list itself, not a copy, so a change made through either is seen
     * through the other.
     */
    public List<RichSpanItem> getRichSpanItems() {
        return links;
    }

    public List<RichSpanItem> getItems() {
        return links;
    }

    /** Whether the spans of {@code richSpan} can be laid over its text: there is at least one. */
    public static boolean isAbleToThrough(RichSpan richSpan) {
        return richSpan != null && richSpan.links != null && !richSpan.links.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeTypedList marks a null list so that createTypedArrayList reads it back as null; an
        // empty list comes back empty.
        parcel.writeTypedList(links);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RichSpan> CREATOR = new Creator<RichSpan>() {
        @Override
        public RichSpan createFromParcel(Parcel parcel) {
            return new RichSpan(parcel.createTypedArrayList(RichSpanItem.CREATOR));
        }

        @Override
        public RichSpan[] newArray(int size) {
            return new RichSpan[size];
        }
    };

    /** One span: a mention ({@link #TYPE_MENTION}), a topic ({@link #TYPE_TOPIC}) or a link ({@link #TYPE_LINK}). */
    public static class RichSpanItem implements Parcelable {
        /**
         * Span kinds as sent in the type field; a type of 0 is the forum kind that isForum tests.
         */
        public static final int TYPE_MENTION = 1;
        public static final int TYPE_TOPIC = 2;
        public static final int TYPE_LINK = 3;

        /**
         * Where the span sits in the text; neither field is checked against the text's length
         * here.
         */
        @SerializedName("start")
        public int start;
        @SerializedName("length")
        public int length;
        @SerializedName("type")
        public int type;
        @SerializedName("link")
        public String link;
        /**
         * Boxed ids, null when the JSON leaves them out; which one is set depends on the type.
         */
        @SerializedName("forum_id")
        public Long forumId;
        @SerializedName("mention_user_id")
        public Long mentionUserId;
        @SerializedName("url_preview")
        public UrlPreviewInfo urlPreview;
        @SerializedName("topic_group_type")
        public Integer topicGroupType;
        @SerializedName("inner_forum_type")
        public Integer forumType;
        @SerializedName("image")
        public BzImage image;

        public RichSpanItem() {
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getLength() {
            return length;
        }

        /**
         * The index just past the span: start 4 and length 6 give 10.
         */
        public int getEnd() {
            return start + length;
        }

        public int getType() {
            return type;
        }

        public UrlPreviewInfo getUrlPreviewInfo() {
            return urlPreview;
        }

        public BzImage getImage() {
            return image;
        }

        /** The mentioned user of a mention. */
        public Long getUserId() {
            return mentionUserId;
        }

        /** The topic of a topic span. */
        public Long getTopicId() {
            return forumId;
        }

        /** The topic of a topic span, the mentioned user of any other. */
        public Long getId() {
            // A link span (type 3) also returns mentionUserId here.
            return isTopic() ? forumId : mentionUserId;
        }

        public boolean isMention() {
            return type == TYPE_MENTION;
        }

        public boolean isTopic() {
            return type == TYPE_TOPIC;
        }

        public boolean isLink() {
            return type == TYPE_LINK;
        }

        /** A forum span: type 0, the one that removeForum cuts from a text. */
        public boolean isForum() {
            return type == 0;
        }

        /**
         * Another name for isMention, true only for type 1.
         */
        public boolean isUser() {
            return isMention();
        }

        /** The link preview stays behind: a parcelled span has none. */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // These writes must stay in the order that createFromParcel reads them; boxed fields
            // go through writeValue so that nulls survive.
            parcel.writeInt(start);
            parcel.writeInt(length);
            parcel.writeInt(type);
            parcel.writeString(link);
            parcel.writeValue(forumId);
            parcel.writeValue(mentionUserId);
            parcel.writeValue(topicGroupType);
            parcel.writeValue(forumType);
            parcel.writeParcelable(image, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RichSpanItem> CREATOR = new Creator<RichSpanItem>() {
            @Override
            public RichSpanItem createFromParcel(Parcel parcel) {
                // The item's class loader is needed to rebuild the boxed values and the BzImage.
                ClassLoader loader = RichSpanItem.class.getClassLoader();
                RichSpanItem item = new RichSpanItem();
                item.start = parcel.readInt();
                item.length = parcel.readInt();
                item.type = parcel.readInt();
                item.link = parcel.readString();
                item.forumId = (Long) parcel.readValue(loader);
                item.mentionUserId = (Long) parcel.readValue(loader);
                item.topicGroupType = (Integer) parcel.readValue(loader);
                item.forumType = (Integer) parcel.readValue(loader);
                item.image = parcel.readParcelable(loader);
                return item;
            }

            @Override
            public RichSpanItem[] newArray(int size) {
                return new RichSpanItem[size];
            }
        };
    }
}
