/*
 * Parses a video model from protobuf wire format into nano-protobuf message objects, starting from
 * the VideoModel2 returned by emptyVideoModel. Each type's mergeFrom hands the reader to its
 * mergeFields, which reads tags in a loop and dispatches on the whole tag value: the field number
 * shifted left three bits, or'd with the wire type. The loop returns on tag 0 or when
 * parseUnknownField declines a tag. Nested messages go through readMessage, which limits the
 * reader to the sub-message's length and calls the child's mergeFrom, so control descends from
 * VideoModel2 into MediaResponse, VideoInfo2, StreamInfo, ResourceInfo, Segment and the smaller
 * leaf types. Repeated fields grow by allocating a larger array and copying, so the shared
 * zero-length arrays set by clear() are never written into.
 */
package com.ss.ttvideoengine.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Nano protobuf message classes of the video model.
 */
public interface VideoModelPb {
    /** An empty video model message, for a parse to fill. */
    static VideoModel2 emptyVideoModel() {
        // The constructor already runs clear(), so the result has empty strings, zero numbers,
        // false flags, null sub-messages and shared empty arrays; parsing bytes into it through
        // mergeFrom fills only the fields present in the input.
        return new VideoModel2();
    }

    /** Map of string lists plus a long value */
    final class StreamMap extends MessageNano {
        /**
         * Stays null until the first map entry is parsed; mergeMapEntry then creates the map
         * through the factory and puts one key per entry, so a later entry with the same key
         * replaces the earlier value.
         */
        public Map<String, StringList> entries;
        /**
         * Read as a varint int64 from tag 16, which is field 2 with wire type 0.
         */
        public long timestamp;

        public StreamMap() {
            clear();
        }

        public StreamMap clear() {
            entries = null;
            timestamp = 0L;
            // A cached size of -1 marks the serialized size as not yet computed, so the next size
            // query recomputes it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        public StreamMap mergeFields(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per merge and passed to every entry, so all entries of one parse go
            // into maps made by the same factory.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                // readTag returns 0 at the end of the buffer and also at the limit pushed by a
                // parent readMessage, which is how a nested parse stops at the end of its own
                // bytes.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // Tag 10 is field 1, length-delimited; each occurrence is one map entry whose
                    // key sits under tag 10 and value under tag 18 inside the entry. Type codes 9
                    // and 11 select a string key and a message value, and a fresh StringList is
                    // passed each time because the value is read into that instance, so reusing
                    // one would make all entries share a single object.
                    entries = InternalNano.mergeMapEntry(input, entries, mapFactory, 9, 11, new StringList(), 10, 18);
                } else if (tag == 16) {
                    // Tag 16 is field 2 as a varint; if it appears twice, the second value
                    // overwrites the first.
                    timestamp = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Implements MessageNano's abstract parse entry point by delegating to mergeFields, which
         * returns the concrete type for callers that chain on it.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /** List of strings wrapper */
    final class StringList extends MessageNano {
        /**
         * clear() sets this to the shared empty array rather than null, but the merge still checks
         * for null because the field is public and a caller may assign null.
         */
        public String[] values;

        public StringList() {
            clear();
        }

        public StringList clear() {
            // The shared constant is never modified in place, since the merge always copies into a
            // newly allocated array before appending.
            values = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        public StringList mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // Counts how many consecutive tag-10 fields start here, the one just read
                    // included, then rewinds the reader, so the array is sized once per run.
                    // Example: two existing values and three consecutive strings give arrayLength
                    // 3 and a new array of length 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Starting at the current length makes each new run append after values
                    // already parsed, so earlier values are kept.
                    int i = (values == null) ? 0 : values.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(values, 0, newArray, 0, i);
                    }
                    // Each pass reads one string, then consumes the following tag, which the count
                    // has shown to be another tag 10. Stopping one short leaves the last slot for
                    // the read that follows the loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    // The last string is read without consuming a tag, so the outer loop's readTag
                    // sees whatever field comes next. With 2 existing and 3 new, the loop fills
                    // indexes 2 and 3 and this line fills index 4.
                    newArray[i] = input.readString();
                    values = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Two doubles read as fixed64 fields 1 and 2, tags 9 and 17 with wire type 1; VideoModel2
     * holds one under tag 98.
     */
    final class Coordinate extends MessageNano {
        public double latitude;
        public double longitude;

        public Coordinate() { clear(); }

        public Coordinate clear() {
            latitude = 0.0;
            longitude = 0.0;
            cachedSize = -1;
            return this;
        }

        public Coordinate mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 9 is (1 << 3) | 1 and tag 17 is (2 << 3) | 1; wire type 1 means eight raw
                // bytes, which readDouble consumes.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 9) {
                    latitude = input.readDouble();
                } else if (tag == 17) {
                    longitude = input.readDouble();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Holds a repeated double field 1 that accepts both unpacked and packed encodings, plus an
     * int64 start value, a double duration and an int64 frame count.
     */
    final class SampleData extends MessageNano {
        /**
         * clear() sets the shared empty double array, and both encodings append to whatever is
         * already present, so a parse that mixes encodings keeps all values in input order.
         */
        public double[] samples;
        public long startTime;
        public double duration;
        public long frameCount;

        public SampleData() { clear(); }

        public SampleData clear() {
            samples = WireFormatNano.EMPTY_DOUBLE_ARRAY;
            startTime = 0L;
            duration = 0.0;
            frameCount = 0L;
            cachedSize = -1;
            return this;
        }

        public SampleData mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 9) {
                    // Tag 9 is field 1 with wire type 1, one double per tag; the run of
                    // consecutive tag-9 fields is counted first so the array grows once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 9);
                    int i = (samples == null) ? 0 : samples.length;
                    double[] newArr = new double[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(samples, 0, newArr, 0, i);
                    }
                    // Reads a double and consumes the next tag-9 tag for every element except the
                    // last, whose trailing tag is left for the outer loop.
                    while (i < newArr.length - 1) {
                        newArr[i] = input.readDouble();
                        input.readTag();
                        i++;
                    }
                    newArr[i] = input.readDouble();
                    samples = newArr;
                } else if (tag == 10) {
                    // packed encoding: 8 bytes per double
                    int length = input.readRawVarint32();
                    // pushLimit returns the limit in force before, which popLimit restores
                    // afterwards; while it is set, reads cannot run past the packed block.
                    int limit = input.pushLimit(length);
                    // Each double takes exactly eight bytes, so the element count is the byte
                    // length divided by 8; for example a 24-byte block holds 3 doubles.
                    int count = length / 8;
                    double[] arr = samples;
                    int start = (arr == null) ? 0 : arr.length;
                    double[] newArr = new double[start + count];
                    if (start != 0) {
                        System.arraycopy(arr, 0, newArr, 0, start);
                    }
                    // Reads exactly count doubles into the slots after the existing values; no
                    // tags are read because packed values have none between them.
                    while (start < newArr.length) {
                        newArr[start] = input.readDouble();
                        start++;
                    }
                    samples = newArr;
                    // Restoring the parent limit must follow the reads, otherwise the outer loop
                    // would see tag 0 at the end of the packed block and stop early.
                    input.popLimit(limit);
                } else if (tag == 16) {
                    // Tags 16 and 32 are fields 2 and 4 read as varints, and tag 25 is field 3
                    // read as a fixed64 double.
                    startTime = input.readInt64();
                } else if (tag == 25) {
                    duration = input.readDouble();
                } else if (tag == 32) {
                    frameCount = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Describes one clip in eleven fields: int64 and double scalars, three strings and a repeated
     * string field 11; VideoModel2 holds an array of these under field 9.
     */
    final class ClipInfo extends MessageNano {
        /**
         * A shared zero-length array created on first use; volatile lets a thread that sees a
         * non-null reference also see the finished array.
         */
        public static volatile ClipInfo[] _empty;

        public long clipId;
        public String title;
        public String url;
        public long startTime;
        public long endTime;
        public long size;
        public long bitrate;
        public double ratio;
        public double gain;
        public String codec;
        public String[] tags;

        public ClipInfo() {
            clear();
        }

        /**
         * Double-checked initialisation: the unlocked check skips the lock once the array exists,
         * and the locked check keeps two racing threads from creating two arrays.
         */
        public static ClipInfo[] emptyArray() {
            if (_empty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_empty == null) {
                        _empty = new ClipInfo[0];
                    }
                }
            }
            return _empty;
        }

        public ClipInfo clear() {
            clipId = 0L;
            // String fields default to the empty string rather than null, so code reading a
            // freshly cleared message can call string methods without a null check.
            title = "";
            url = "";
            startTime = 0L;
            endTime = 0L;
            size = 0L;
            bitrate = 0L;
            ratio = 0.0;
            gain = 0.0;
            codec = "";
            tags = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        public ClipInfo mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8, 32, 40, 48 and 56 are varint fields 1, 4, 5, 6 and 7; tags 18, 26 and 82
                // are strings 2, 3 and 10; tags 65 and 73 are (8 << 3) | 1 and (9 << 3) | 1, the
                // two doubles.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    clipId = input.readInt64();
                } else if (tag == 18) {
                    title = input.readString();
                } else if (tag == 26) {
                    url = input.readString();
                } else if (tag == 32) {
                    startTime = input.readInt64();
                } else if (tag == 40) {
                    endTime = input.readInt64();
                } else if (tag == 48) {
                    size = input.readInt64();
                } else if (tag == 56) {
                    bitrate = input.readInt64();
                } else if (tag == 65) {
                    ratio = input.readDouble();
                } else if (tag == 73) {
                    gain = input.readDouble();
                } else if (tag == 82) {
                    codec = input.readString();
                } else if (tag == 90) {
                    // Tag 90 is (11 << 3) | 2, the repeated tags field; the run is counted,
                    // existing tags are copied, and the new strings are appended after them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int i = (tags == null) ? 0 : tags.length;
                    String[] newArr = new String[i + arrayLength];
                    if (i != 0) System.arraycopy(tags, 0, newArr, 0, i);
                    // Every element but the last consumes the following tag-90 tag; the last
                    // string's trailing tag is left for the outer loop.
                    while (i < newArr.length - 1) {
                        newArr[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArr[i] = input.readString();
                    tags = newArr;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /** Simple text value wrapper */
    final class TextValue extends MessageNano {
        public String text;

        public TextValue() {
            clear();
        }

        public TextValue clear() {
            text = "";
            cachedSize = -1;
            return this;
        }

        public TextValue mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A repeated tag 10 overwrites the text, so the last occurrence in the input wins.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    text = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Wraps a single string in field 1 (tag 10); VideoInfo2 and ResourceInfo each hold one.
     */
    final class Label extends MessageNano {
        public String label;

        public Label() {
            clear();
        }

        public Label clear() {
            label = "";
            cachedSize = -1;
            return this;
        }

        public Label mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A repeated tag 10 overwrites the label, so the last value wins.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    label = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Three strings in fields 1 to 3, under tags 10, 18 and 26, all length-delimited.
     */
    final class Metadata extends MessageNano {
        public String name;
        public String type;
        public String value;

        public Metadata() {
            clear();
        }

        public Metadata clear() {
            name = "";
            type = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        public Metadata mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A field that is absent keeps the empty string set by clear(); a repeated one is
                // overwritten by its last occurrence.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    name = input.readString();
                } else if (tag == 18) {
                    type = input.readString();
                } else if (tag == 26) {
                    value = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Wraps a single string in field 1 (tag 10); several container types hold one under different
     * field numbers.
     */
    final class Endpoint extends MessageNano {
        public String url;

        public Endpoint() {
            clear();
        }

        public Endpoint clear() {
            url = "";
            cachedSize = -1;
            return this;
        }

        public Endpoint mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // An unknown field is skipped and parsing continues; only tag 0 or an end-group
                // tag returns.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    url = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * A boolean in field 1 (tag 8, varint) followed by three strings in fields 2 to 4 (tags 18, 26
     * and 34).
     */
    final class AuthInfo2 extends MessageNano {
        public boolean enabled;
        public String token;
        public String key;
        public String secret;

        public AuthInfo2() {
            clear();
        }

        public AuthInfo2 clear() {
            enabled = false;
            token = "";
            key = "";
            secret = "";
            cachedSize = -1;
            return this;
        }

        public AuthInfo2 mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    // readBool reads a varint and treats any nonzero value as true.
                    enabled = input.readBool();
                } else if (tag == 18) {
                    token = input.readString();
                } else if (tag == 26) {
                    key = input.readString();
                } else if (tag == 34) {
                    secret = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Twelve scalar fields numbered 1 to 12 in declaration order; StreamInfo holds one under field
     * 3.
     */
    final class SourceInfo extends MessageNano {
        public String host;
        public String path;
        public String scheme;
        public String query;
        public long port;
        public String fragment;
        public long expires;
        public String region;
        public String cdn;
        public long weight;
        public String signature;
        public String vendor;

        public SourceInfo() {
            clear();
        }

        public SourceInfo clear() {
            host = "";
            path = "";
            scheme = "";
            query = "";
            port = 0L;
            fragment = "";
            expires = 0L;
            region = "";
            cdn = "";
            weight = 0L;
            signature = "";
            vendor = "";
            cachedSize = -1;
            return this;
        }

        public SourceInfo mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // String fields use wire type 2, giving tags 10, 18, 26, 34, 50, 66, 74, 90 and
                // 98; the int64 fields 5, 7 and 10 use wire type 0, giving tags 40, 56 and 80.
                // Each branch assigns, so a repeated field keeps its last value.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) host = input.readString();
                else if (tag == 18) path = input.readString();
                else if (tag == 26) scheme = input.readString();
                else if (tag == 34) query = input.readString();
                else if (tag == 40) port = input.readInt64();
                else if (tag == 50) fragment = input.readString();
                else if (tag == 56) expires = input.readInt64();
                else if (tag == 66) region = input.readString();
                else if (tag == 74) cdn = input.readString();
                else if (tag == 80) weight = input.readInt64();
                else if (tag == 90) signature = input.readString();
                else if (tag == 98) vendor = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Two int64 bounds in fields 1 and 2 and two strings in fields 3 and 4; Segment holds one
     * under field 6.
     */
    final class RangeInfo extends MessageNano {
        public long rangeStart;
        public long rangeEnd;
        public String mimeType;
        public String description;

        public RangeInfo() {
            clear();
        }

        public RangeInfo clear() {
            rangeStart = 0L;
            rangeEnd = 0L;
            mimeType = "";
            description = "";
            cachedSize = -1;
            return this;
        }

        public RangeInfo mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8 and 16 are varints for fields 1 and 2; tags 26 and 34 are
                // length-delimited strings for fields 3 and 4.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) rangeStart = input.readInt64();
                else if (tag == 16) rangeEnd = input.readInt64();
                else if (tag == 26) mimeType = input.readString();
                else if (tag == 34) description = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Fifteen scalar fields numbered 1 to 15; VideoInfo2 and ResourceInfo each hold one under
     * field 3.
     */
    final class PlayInfo extends MessageNano {
        public String videoId;
        public String title;
        public String posterUrl;
        public String description;
        public long duration;
        public long width;
        public long height;
        public String codec;
        public long bitrate;
        public String language;
        public long fileSize;
        public String checksum;
        public long frameRate;
        public String format;
        public String quality;

        public PlayInfo() {
            clear();
        }

        public PlayInfo clear() {
            videoId = "";
            title = "";
            posterUrl = "";
            description = "";
            duration = 0L;
            width = 0L;
            height = 0L;
            codec = "";
            bitrate = 0L;
            language = "";
            fileSize = 0L;
            checksum = "";
            frameRate = 0L;
            format = "";
            quality = "";
            cachedSize = -1;
            return this;
        }

        public PlayInfo mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags for field numbers up to 15 fit in one varint byte; the largest here is tag
                // 122 = (15 << 3) | 2 for the last string. The int64 fields 5, 6, 7, 9, 11 and 13
                // give tags 40, 48, 56, 72, 88 and 104.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) videoId = input.readString();
                else if (tag == 18) title = input.readString();
                else if (tag == 26) posterUrl = input.readString();
                else if (tag == 34) description = input.readString();
                else if (tag == 40) duration = input.readInt64();
                else if (tag == 48) width = input.readInt64();
                else if (tag == 56) height = input.readInt64();
                else if (tag == 66) codec = input.readString();
                else if (tag == 72) bitrate = input.readInt64();
                else if (tag == 82) language = input.readString();
                else if (tag == 88) fileSize = input.readInt64();
                else if (tag == 98) checksum = input.readString();
                else if (tag == 104) frameRate = input.readInt64();
                else if (tag == 114) format = input.readString();
                else if (tag == 122) quality = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Four int64 fields numbered 1 to 4, under tags 8, 16, 24 and 32; ResourceInfo holds one under
     * field 19 and VideoModel2 under field 27.
     */
    final class Timing extends MessageNano {
        public long startTime;
        public long endTime;
        public long duration;
        public long delay;

        public Timing() {
            clear();
        }

        public Timing clear() {
            startTime = 0L;
            endTime = 0L;
            duration = 0L;
            delay = 0L;
            cachedSize = -1;
            return this;
        }

        public Timing mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number times 8 with wire type 0, so fields 1 to 4 map to
                // 8, 16, 24 and 32.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) startTime = input.readInt64();
                else if (tag == 16) endTime = input.readInt64();
                else if (tag == 24) duration = input.readInt64();
                else if (tag == 32) delay = input.readInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Describes one stream with strings, an int64 size and seven optional sub-messages in fields 3
     * to 9; MediaResponse keeps two arrays of these.
     */
    final class StreamInfo extends MessageNano {
        /**
         * Shared zero-length array used as the default for MediaResponse's streams and
         * audioStreams.
         */
        public static volatile StreamInfo[] _empty;

        public String name;
        public String kind;
        public SourceInfo source;
        public AuthInfo2 auth;
        public Metadata metadata;
        public Endpoint endpoint;
        public TextValue caption;
        public SampleData waveform;
        public Point2 position;
        public String codec;
        public long size;
        public String checksum;
        public String mimeType;
        public String extension;
        public String hash;

        public StreamInfo() {
            clear();
        }

        /**
         * Double-checked lazy creation under the library's shared lock, the same pattern as the
         * other emptyArray methods.
         */
        public static StreamInfo[] emptyArray() {
            if (_empty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_empty == null) {
                        _empty = new StreamInfo[0];
                    }
                }
            }
            return _empty;
        }

        public StreamInfo clear() {
            name = "";
            kind = "";
            // Sub-message fields reset to null, so after a parse a null field means that field was
            // absent from the input.
            source = null;
            auth = null;
            metadata = null;
            endpoint = null;
            caption = null;
            waveform = null;
            position = null;
            codec = "";
            size = 0L;
            checksum = "";
            mimeType = "";
            extension = "";
            hash = "";
            cachedSize = -1;
            return this;
        }

        public StreamInfo mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10 and 18 are strings 1 and 2; tags 26 to 74 in steps of 8 are sub-messages
                // 3 to 9; tags 82, 98, 106, 114 and 122 are strings, and tag 88 is the int64 size,
                // field 11.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) name = input.readString();
                else if (tag == 18) kind = input.readString();
                else if (tag == 26) {
                    // The sub-message is created only on first sight; a second occurrence of field
                    // 3 is merged into the same object, so its fields combine with the earlier
                    // ones instead of replacing the whole message.
                    if (source == null) source = new SourceInfo();
                    // readMessage reads the length prefix, limits the reader to that many bytes,
                    // runs the child's mergeFrom, then restores the limit, so the child stops
                    // exactly at its end.
                    input.readMessage(source);
                } else if (tag == 34) {
                    if (auth == null) auth = new AuthInfo2();
                    input.readMessage(auth);
                } else if (tag == 42) {
                    if (metadata == null) metadata = new Metadata();
                    input.readMessage(metadata);
                } else if (tag == 50) {
                    if (endpoint == null) endpoint = new Endpoint();
                    input.readMessage(endpoint);
                } else if (tag == 58) {
                    if (caption == null) caption = new TextValue();
                    input.readMessage(caption);
                } else if (tag == 66) {
                    if (waveform == null) waveform = new SampleData();
                    input.readMessage(waveform);
                } else if (tag == 74) {
                    if (position == null) position = new Point2();
                    input.readMessage(position);
                } else if (tag == 82) codec = input.readString();
                else if (tag == 88) size = input.readInt64();
                else if (tag == 98) checksum = input.readString();
                else if (tag == 106) mimeType = input.readString();
                else if (tag == 114) extension = input.readString();
                else if (tag == 122) hash = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Describes one video with strings, int64 scalars and eight optional sub-messages in fields 3
     * to 10; MediaResponse and VideoModel2 hold arrays of these.
     */
    final class VideoInfo2 extends MessageNano {
        /**
         * Shared zero-length array used as the default for MediaResponse.videos,
         * VideoModel2.videos and VideoModel2.extraVideos.
         */
        public static volatile VideoInfo2[] _empty;

        public String name;
        public String title;
        public PlayInfo playInfo;
        public AuthInfo2 auth;
        public Metadata metadata;
        public Endpoint endpoint;
        public TextValue caption;
        public Label label;
        public SampleData waveform;
        public Point2 position;
        public long sizeBytes;
        public String checksum;
        public long timestamp;
        public String mimeType;
        public String extension;
        public String hash;
        public String signature;
        public String region;

        public VideoInfo2() {
            clear();
        }

        public static VideoInfo2[] emptyArray() {
            if (_empty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_empty == null) {
                        _empty = new VideoInfo2[0];
                    }
                }
            }
            return _empty;
        }

        public VideoInfo2 clear() {
            name = "";
            title = "";
            playInfo = null;
            auth = null;
            metadata = null;
            endpoint = null;
            caption = null;
            label = null;
            waveform = null;
            position = null;
            sizeBytes = 0L;
            checksum = "";
            timestamp = 0L;
            mimeType = "";
            extension = "";
            hash = "";
            signature = "";
            region = "";
            cachedSize = -1;
            return this;
        }

        public VideoInfo2 mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Field numbers from 16 up take two-byte tags: hash is (16 << 3) | 2 = 130,
                // signature 138 and region 146; tags 88 and 104 are the int64 fields 11 and 13.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) name = input.readString();
                else if (tag == 18) title = input.readString();
                else if (tag == 26) {
                    // Created once and merged into on later occurrences, so PlayInfo fields spread
                    // over several field-3 entries end up in one object.
                    if (playInfo == null) playInfo = new PlayInfo();
                    input.readMessage(playInfo);
                } else if (tag == 34) {
                    if (auth == null) auth = new AuthInfo2();
                    input.readMessage(auth);
                } else if (tag == 42) {
                    if (metadata == null) metadata = new Metadata();
                    input.readMessage(metadata);
                } else if (tag == 50) {
                    if (endpoint == null) endpoint = new Endpoint();
                    input.readMessage(endpoint);
                } else if (tag == 58) {
                    if (caption == null) caption = new TextValue();
                    input.readMessage(caption);
                } else if (tag == 66) {
                    if (label == null) label = new Label();
                    input.readMessage(label);
                } else if (tag == 74) {
                    if (waveform == null) waveform = new SampleData();
                    input.readMessage(waveform);
                } else if (tag == 82) {
                    if (position == null) position = new Point2();
                    input.readMessage(position);
                } else if (tag == 88) sizeBytes = input.readInt64();
                else if (tag == 98) checksum = input.readString();
                else if (tag == 104) timestamp = input.readInt64();
                else if (tag == 114) mimeType = input.readString();
                else if (tag == 122) extension = input.readString();
                else if (tag == 130) hash = input.readString();
                else if (tag == 138) signature = input.readString();
                else if (tag == 146) region = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Describes one resource with strings, int64 offset and length, a repeated Segment field and
     * several optional sub-messages, among them a Timing at field 19; MediaResponse holds an array
     * of these.
     */
    final class ResourceInfo extends MessageNano {
        /**
         * Shared zero-length array used as MediaResponse's default for resources.
         */
        public static volatile ResourceInfo[] _empty;

        public String name;
        public String kind;
        public PlayInfo playInfo;
        public AuthInfo2 auth;
        public long offset;
        public long length;
        public String path;
        public String host;
        public Segment[] segments;
        public Metadata metadata;
        public Endpoint endpoint;
        public TextValue caption;
        public Label label;
        public SampleData waveform;
        public Point2 position;
        public String format;
        public String codec;
        public String bitrateText;
        public Timing timing;

        public ResourceInfo() {
            clear();
        }

        public static ResourceInfo[] emptyArray() {
            if (_empty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_empty == null) {
                        _empty = new ResourceInfo[0];
                    }
                }
            }
            return _empty;
        }

        public ResourceInfo clear() {
            name = "";
            kind = "";
            playInfo = null;
            auth = null;
            offset = 0L;
            length = 0L;
            path = "";
            host = "";
            // Default comes from Segment's shared empty array; the merge below copies into a new
            // array before adding, so the shared one stays empty.
            segments = Segment.emptyArray();
            metadata = null;
            endpoint = null;
            caption = null;
            label = null;
            waveform = null;
            position = null;
            format = "";
            codec = "";
            bitrateText = "";
            timing = null;
            cachedSize = -1;
            return this;
        }

        public ResourceInfo mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 40 and 48 are int64 fields 5 and 6; tag 74 is field 9, the repeated
                // segments; tags 130, 138 and 146 are strings 16 to 18, and tag 154 = (19 << 3) |
                // 2 is timing.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) name = input.readString();
                else if (tag == 18) kind = input.readString();
                else if (tag == 26) {
                    if (playInfo == null) playInfo = new PlayInfo();
                    input.readMessage(playInfo);
                } else if (tag == 34) {
                    if (auth == null) auth = new AuthInfo2();
                    input.readMessage(auth);
                } else if (tag == 40) offset = input.readInt64();
                else if (tag == 48) length = input.readInt64();
                else if (tag == 58) path = input.readString();
                else if (tag == 66) host = input.readString();
                else if (tag == 74) {
                    // Counts the consecutive tag-74 entries so the segment array grows once for
                    // the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = (segments == null) ? 0 : segments.length;
                    Segment[] newArr = new Segment[i + arrayLength];
                    if (i != 0) System.arraycopy(segments, 0, newArr, 0, i);
                    while (i < newArr.length - 1) {
                        // A new Segment is created for each slot because readMessage fills the
                        // object passed to it; reusing one would make all slots refer to the same
                        // segment.
                        newArr[i] = new Segment();
                        input.readMessage(newArr[i]);
                        // Consumes the tag-74 tag that precedes the next element; the count
                        // guarantees another element follows.
                        input.readTag();
                        i++;
                    }
                    // The last segment is read without consuming a tag, leaving the next field's
                    // tag for the outer loop.
                    newArr[i] = new Segment();
                    input.readMessage(newArr[i]);
                    segments = newArr;
                } else if (tag == 82) {
                    if (metadata == null) metadata = new Metadata();
                    input.readMessage(metadata);
                } else if (tag == 90) {
                    if (endpoint == null) endpoint = new Endpoint();
                    input.readMessage(endpoint);
                } else if (tag == 98) {
                    if (caption == null) caption = new TextValue();
                    input.readMessage(caption);
                } else if (tag == 106) {
                    if (label == null) label = new Label();
                    input.readMessage(label);
                } else if (tag == 114) {
                    if (waveform == null) waveform = new SampleData();
                    input.readMessage(waveform);
                } else if (tag == 122) {
                    if (position == null) position = new Point2();
                    input.readMessage(position);
                } else if (tag == 130) format = input.readString();
                else if (tag == 138) codec = input.readString();
                else if (tag == 146) bitrateText = input.readString();
                else if (tag == 154) {
                    // Created on first occurrence and merged into on repeats, like the other
                    // singular sub-messages.
                    if (timing == null) timing = new Timing();
                    input.readMessage(timing);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * One segment with a URL, three optional sub-messages, a repeated double field 5 that accepts
     * both encodings, and an optional RangeInfo in field 6.
     */
    final class Segment extends MessageNano {
        /**
         * Shared zero-length array used as ResourceInfo's default for segments.
         */
        public static volatile Segment[] _empty;

        public String url;
        public Metadata metadata;
        public Endpoint endpoint;
        public TextValue caption;
        public double[] durations;
        public RangeInfo range;

        public Segment() {
            clear();
        }

        public static Segment[] emptyArray() {
            if (_empty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_empty == null) {
                        _empty = new Segment[0];
                    }
                }
            }
            return _empty;
        }

        public Segment clear() {
            url = "";
            metadata = null;
            endpoint = null;
            caption = null;
            // Defaults to the shared empty double array; both merge branches allocate before
            // writing, so that array stays empty.
            durations = WireFormatNano.EMPTY_DOUBLE_ARRAY;
            range = null;
            cachedSize = -1;
            return this;
        }

        public Segment mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 41 is (5 << 3) | 1, one double per tag; tag 42 is (5 << 3) | 2, a packed
                // block of the same field.
                if (tag == 0) return this;
                else if (tag == 10) url = input.readString();
                else if (tag == 18) {
                    if (metadata == null) metadata = new Metadata();
                    input.readMessage(metadata);
                } else if (tag == 26) {
                    if (endpoint == null) endpoint = new Endpoint();
                    input.readMessage(endpoint);
                } else if (tag == 34) {
                    if (caption == null) caption = new TextValue();
                    input.readMessage(caption);
                } else if (tag == 41) {
                    // Counts the consecutive tag-41 doubles, copies any durations already read,
                    // then appends; for example 1 existing and 2 new give an array of 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 41);
                    int arrayLen = (durations == null) ? 0 : durations.length;
                    double[] newArr = new double[arrayLength + arrayLen];
                    if (arrayLen != 0) System.arraycopy(durations, 0, newArr, 0, arrayLen);
                    while (arrayLen < newArr.length - 1) {
                        newArr[arrayLen] = input.readDouble();
                        input.readTag();
                        arrayLen++;
                    }
                    newArr[arrayLen] = input.readDouble();
                    durations = newArr;
                } else if (tag == 42) {
                    // packed encoding: 8 bytes per double
                    int length = input.readRawVarint32();
                    // The pushed limit confines reads to the packed block; the old limit is
                    // restored after the values are read.
                    int limit = input.pushLimit(length);
                    // Doubles are eight bytes each, so a 16-byte block gives 2 durations, appended
                    // after any already present.
                    int count = length / 8;
                    int arrLen = (durations == null) ? 0 : durations.length;
                    double[] newArr = new double[arrLen + count];
                    if (arrLen != 0) System.arraycopy(durations, 0, newArr, 0, arrLen);
                    while (arrLen < newArr.length) {
                        newArr[arrLen] = input.readDouble();
                        arrLen++;
                    }
                    durations = newArr;
                    // Must follow the reads so the outer loop resumes with the parent's limit
                    // rather than seeing tag 0 at the end of the block.
                    input.popLimit(limit);
                } else if (tag == 50) {
                    if (range == null) range = new RangeInfo();
                    input.readMessage(range);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * A response holding a request id, status and message strings and four repeated message
     * fields: videos, streams, audioStreams and resources.
     */
    final class MediaResponse extends MessageNano {
        public String requestId;
        public VideoInfo2[] videos;
        public StreamInfo[] streams;
        public String status;
        public String message;
        public StreamInfo[] audioStreams;
        public ResourceInfo[] resources;

        public MediaResponse() {
            clear();
        }

        public MediaResponse clear() {
            requestId = "";
            // Each repeated field starts as its type's shared empty array, so an absent field
            // yields an empty array rather than null.
            videos = VideoInfo2.emptyArray();
            streams = StreamInfo.emptyArray();
            status = "";
            message = "";
            audioStreams = StreamInfo.emptyArray();
            resources = ResourceInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        public MediaResponse mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 is the string in field 1, tags 34 and 42 the strings in fields 4 and 5;
                // tags 18, 26, 50 and 58 are the repeated messages in fields 2, 3, 6 and 7.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) requestId = input.readString();
                else if (tag == 18) {
                    // Counts the run of tag-18 entries; each one becomes a new VideoInfo2 appended
                    // after those already parsed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = (videos == null) ? 0 : videos.length;
                    VideoInfo2[] newArr = new VideoInfo2[i + arrayLength];
                    if (i != 0) System.arraycopy(videos, 0, newArr, 0, i);
                    while (i < newArr.length - 1) {
                        newArr[i] = new VideoInfo2();
                        input.readMessage(newArr[i]);
                        input.readTag();
                        i++;
                    }
                    newArr[i] = new VideoInfo2();
                    input.readMessage(newArr[i]);
                    videos = newArr;
                } else if (tag == 26) {
                    // Streams and audioStreams share the StreamInfo type but are separate fields,
                    // so their entries go into different arrays.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = (streams == null) ? 0 : streams.length;
                    StreamInfo[] newArr = new StreamInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(streams, 0, newArr, 0, i);
                    while (i < newArr.length - 1) {
                        newArr[i] = new StreamInfo();
                        input.readMessage(newArr[i]);
                        input.readTag();
                        i++;
                    }
                    newArr[i] = new StreamInfo();
                    input.readMessage(newArr[i]);
                    streams = newArr;
                } else if (tag == 34) status = input.readString();
                else if (tag == 42) message = input.readString();
                else if (tag == 50) {
                    // Same counting and appending as streams, but for the tag-50 entries in field
                    // 6.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = (audioStreams == null) ? 0 : audioStreams.length;
                    StreamInfo[] newArr = new StreamInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(audioStreams, 0, newArr, 0, i);
                    while (i < newArr.length - 1) {
                        newArr[i] = new StreamInfo();
                        input.readMessage(newArr[i]);
                        input.readTag();
                        i++;
                    }
                    newArr[i] = new StreamInfo();
                    input.readMessage(newArr[i]);
                    audioStreams = newArr;
                } else if (tag == 58) {
                    // Counts the tag-58 entries and appends a new ResourceInfo for each, reading
                    // the next tag between elements except after the last.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = (resources == null) ? 0 : resources.length;
                    ResourceInfo[] newArr = new ResourceInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(resources, 0, newArr, 0, i);
                    while (i < newArr.length - 1) {
                        newArr[i] = new ResourceInfo();
                        input.readMessage(newArr[i]);
                        input.readTag();
                        i++;
                    }
                    newArr[i] = new ResourceInfo();
                    input.readMessage(newArr[i]);
                    resources = newArr;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /** Pair of strings */
    final class Pair2 extends MessageNano {
        public String key;
        public String value;

        public Pair2() {
            clear();
        }

        public Pair2 clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        public Pair2 mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A repeated key or value tag overwrites the earlier string, so the last
                // occurrence wins.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) key = input.readString();
                else if (tag == 18) value = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * One track with an int32 in field 1, an int64 id in field 2, two strings in fields 3 and 4
     * and an int64 in field 5; VideoModel2 holds an array of these.
     */
    final class Track extends MessageNano {
        /**
         * Shared zero-length array used as VideoModel2's default for tracks.
         */
        public static volatile Track[] _empty;

        public int type;
        public long trackId;
        public String language;
        public String label;
        public long bitrate;

        public Track() {
            clear();
        }

        public static Track[] emptyArray() {
            if (_empty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_empty == null) {
                        _empty = new Track[0];
                    }
                }
            }
            return _empty;
        }

        public Track clear() {
            type = 0;
            trackId = 0L;
            language = "";
            label = "";
            bitrate = 0L;
            cachedSize = -1;
            return this;
        }

        public Track mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readInt32 reads the varint under tag 8 and keeps its low 32 bits; tags 16 and 40
                // are int64 varints and tags 26 and 34 are strings.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) type = input.readInt32();
                else if (tag == 16) trackId = input.readInt64();
                else if (tag == 26) language = input.readString();
                else if (tag == 34) label = input.readString();
                else if (tag == 40) bitrate = input.readInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Four doubles in fields 1 to 4, under fixed64 tags 9, 17, 25 and 33; VideoModel2 holds one
     * under field 21.
     */
    final class Rect2 extends MessageNano {
        public double left;
        public double top;
        public double right;
        public double bottom;

        public Rect2() {
            clear();
        }

        public Rect2 clear() {
            left = 0.0;
            top = 0.0;
            right = 0.0;
            bottom = 0.0;
            cachedSize = -1;
            return this;
        }

        public Rect2 mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number times 8 plus wire type 1, for example (3 << 3) | 1
                // = 25 for the third double.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 9) left = input.readDouble();
                else if (tag == 17) top = input.readDouble();
                else if (tag == 25) right = input.readDouble();
                else if (tag == 33) bottom = input.readDouble();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Two doubles in fields 1 and 2 (tags 9 and 17); several container types hold one as position.
     */
    final class Point2 extends MessageNano {
        public double xPosition;
        public double yPosition;

        public Point2() {
            clear();
        }

        public Point2 clear() {
            xPosition = 0.0;
            yPosition = 0.0;
            cachedSize = -1;
            return this;
        }

        public Point2 mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // An absent coordinate stays 0.0 from clear(); a repeated one is overwritten by
                // its last value.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 9) xPosition = input.readDouble();
                else if (tag == 17) yPosition = input.readDouble();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Root message with 35 fields numbered 1 to 35 in declaration order: scalars, strings,
     * repeated message arrays, a repeated int64 field and optional sub-messages; emptyVideoModel
     * returns an instance of it to fill.
     */
    final class VideoModel2 extends MessageNano {
        public long version;
        public String name;
        public long createTime;
        public String description;
        public boolean enabled;
        public double ratio;
        public String token;
        public long expireTime;
        public ClipInfo[] clips;
        public String cacheKey;
        public Pair2 pair;
        public Coordinate coordinate;
        public StreamMap streamMap;
        public VideoInfo2[] videos;
        public MediaResponse mediaResponse;
        public boolean available;
        public String region;
        public Point2 position;
        public long sequence;
        public long[] offsets;
        public Rect2 rect;
        public Track[] tracks;
        public boolean hidden;
        public VideoInfo2[] extraVideos;
        public String hash;
        public Group2[] groups;
        public Timing timing;
        public Scalar scalar;
        public String author;
        public String category;
        public Size dimensions;
        public Quad quad;
        public String note;
        public Config config;
        public String schema;

        public VideoModel2() {
            clear();
        }

        /**
         * Each repeated field gets its element type's shared empty array, or the library's empty
         * long array, and each sub-message gets null, so absence can be told apart from presence.
         */
        public VideoModel2 clear() {
            version = 0L;
            name = "";
            createTime = 0L;
            description = "";
            enabled = false;
            ratio = 0.0;
            token = "";
            expireTime = 0L;
            clips = ClipInfo.emptyArray();
            cacheKey = "";
            pair = null;
            coordinate = null;
            streamMap = null;
            videos = VideoInfo2.emptyArray();
            mediaResponse = null;
            available = false;
            region = "";
            position = null;
            sequence = 0L;
            offsets = WireFormatNano.EMPTY_LONG_ARRAY;
            rect = null;
            tracks = Track.emptyArray();
            hidden = false;
            extraVideos = VideoInfo2.emptyArray();
            hash = "";
            groups = Group2.emptyArray();
            timing = null;
            scalar = null;
            author = "";
            category = "";
            dimensions = null;
            quad = null;
            note = "";
            config = null;
            schema = "";
            cachedSize = -1;
            return this;
        }

        public VideoModel2 mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A switch replaces the if chain here; every case breaks back to readTag except
                // case 0, which ends the parse, and the default, which may end it.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        version = input.readInt64();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    case 24:
                        createTime = input.readInt64();
                        break;
                    case 34:
                        description = input.readString();
                        break;
                    case 40:
                        enabled = input.readBool();
                        break;
                    // Tag 49 is (6 << 3) | 1, a fixed64 double; the neighbouring int64 and bool
                    // cases use wire type 0.
                    case 49:
                        ratio = input.readDouble();
                        break;
                    case 58:
                        token = input.readString();
                        break;
                    case 64:
                        expireTime = input.readInt64();
                        break;
                    case 74:
                        {
                            // Counts the tag-74 clip entries, field 9, and appends a new ClipInfo
                            // for each after the clips already parsed.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                            int i = (clips == null) ? 0 : clips.length;
                            ClipInfo[] newArr = new ClipInfo[i + arrayLength];
                            if (i != 0) System.arraycopy(clips, 0, newArr, 0, i);
                            while (i < newArr.length - 1) {
                                newArr[i] = new ClipInfo();
                                input.readMessage(newArr[i]);
                                input.readTag();
                                i++;
                            }
                            newArr[i] = new ClipInfo();
                            input.readMessage(newArr[i]);
                            clips = newArr;
                        }
                        break;
                    case 82:
                        cacheKey = input.readString();
                        break;
                    case 90:
                        // Tag 90 is field 11; the Pair2 is created on first occurrence and merged
                        // into on repeats.
                        if (pair == null) pair = new Pair2();
                        input.readMessage(pair);
                        break;
                    case 98:
                        if (coordinate == null) coordinate = new Coordinate();
                        input.readMessage(coordinate);
                        break;
                    case 106:
                        // Tag 106 is field 13; StreamMap's own merge adds map entries, so repeated
                        // occurrences add to the same map.
                        if (streamMap == null) streamMap = new StreamMap();
                        input.readMessage(streamMap);
                        break;
                    case 114:
                        {
                            // Tag 114 is field 14, the main videos array; the run is counted, then
                            // each entry becomes a new VideoInfo2.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                            int i = (videos == null) ? 0 : videos.length;
                            VideoInfo2[] newArr = new VideoInfo2[i + arrayLength];
                            if (i != 0) System.arraycopy(videos, 0, newArr, 0, i);
                            while (i < newArr.length - 1) {
                                newArr[i] = new VideoInfo2();
                                input.readMessage(newArr[i]);
                                input.readTag();
                                i++;
                            }
                            newArr[i] = new VideoInfo2();
                            input.readMessage(newArr[i]);
                            videos = newArr;
                        }
                        break;
                    case 122:
                        // Tag 122 is field 15, the last one-byte tag; the response's nested arrays
                        // are filled by its own merge.
                        if (mediaResponse == null) mediaResponse = new MediaResponse();
                        input.readMessage(mediaResponse);
                        break;
                    // From field 16 on tags need two varint bytes; 128 is (16 << 3) | 0.
                    case 128:
                        available = input.readBool();
                        break;
                    case 138:
                        region = input.readString();
                        break;
                    case 146:
                        if (position == null) position = new Point2();
                        input.readMessage(position);
                        break;
                    case 152:
                        sequence = input.readInt64();
                        break;
                    case 160:
                        {
                            // Tag 160 is (20 << 3) | 0, one int64 per tag; the run is counted so
                            // the offsets array grows once.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 160);
                            int i = (offsets == null) ? 0 : offsets.length;
                            long[] newArr = new long[arrayLength + i];
                            if (i != 0) System.arraycopy(offsets, 0, newArr, 0, i);
                            while (i < newArr.length - 1) {
                                newArr[i] = input.readInt64();
                                input.readTag();
                                i++;
                            }
                            newArr[i] = input.readInt64();
                            offsets = newArr;
                        }
                        break;
                    case 162:
                        {
                            // packed encoding: count the varints first, then rewind and read them
                            int length = input.readRawVarint32();
                            // Limits reads to the packed block so both passes stop at its end; the
                            // old limit is restored afterwards.
                            int limit = input.pushLimit(length);
                            // Varints vary in length, so the count cannot come from the byte
                            // length as it does for doubles; the start position is saved so the
                            // block can be read a second time.
                            int pos = input.getPosition();
                            int count = 0;
                            // First pass only counts; for example the values 1 and 300 take one
                            // and two bytes, a three-byte block, and give count 2.
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt64();
                                count++;
                            }
                            // Returns to the start of the block so the second pass reads the same
                            // values into the new array.
                            input.rewindToPosition(pos);
                            long[] newArr = offsets;
                            int start = (newArr == null) ? 0 : newArr.length;
                            long[] bigger = new long[start + count];
                            if (start != 0) System.arraycopy(newArr, 0, bigger, 0, start);
                            // Second pass stores the counted values after any offsets already
                            // parsed.
                            while (start < bigger.length) {
                                bigger[start] = input.readInt64();
                                start++;
                            }
                            offsets = bigger;
                            // Restores the parent limit after both passes; doing it earlier would
                            // let the reads run past the block.
                            input.popLimit(limit);
                        }
                        break;
                    case 170:
                        if (rect == null) rect = new Rect2();
                        input.readMessage(rect);
                        break;
                    case 178:
                        {
                            // Tag 178 is field 22; each counted entry becomes a new Track appended
                            // to the array.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 178);
                            int i = (tracks == null) ? 0 : tracks.length;
                            Track[] newArr = new Track[i + arrayLength];
                            if (i != 0) System.arraycopy(tracks, 0, newArr, 0, i);
                            while (i < newArr.length - 1) {
                                newArr[i] = new Track();
                                input.readMessage(newArr[i]);
                                input.readTag();
                                i++;
                            }
                            newArr[i] = new Track();
                            input.readMessage(newArr[i]);
                            tracks = newArr;
                        }
                        break;
                    // Tag 184 is (23 << 3) | 0, a varint boolean.
                    case 184:
                        hidden = input.readBool();
                        break;
                    case 194:
                        {
                            // Tag 194 is field 24, a second VideoInfo2 array kept apart from the
                            // one under field 14.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                            int i = (extraVideos == null) ? 0 : extraVideos.length;
                            VideoInfo2[] newArr = new VideoInfo2[i + arrayLength];
                            if (i != 0) System.arraycopy(extraVideos, 0, newArr, 0, i);
                            while (i < newArr.length - 1) {
                                newArr[i] = new VideoInfo2();
                                input.readMessage(newArr[i]);
                                input.readTag();
                                i++;
                            }
                            newArr[i] = new VideoInfo2();
                            input.readMessage(newArr[i]);
                            extraVideos = newArr;
                        }
                        break;
                    case 202:
                        hash = input.readString();
                        break;
                    case 210:
                        {
                            // Tag 210 is field 26; each entry becomes a new Group2, which in turn
                            // parses its own Vector3 items.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 210);
                            int i = (groups == null) ? 0 : groups.length;
                            Group2[] newArr = new Group2[i + arrayLength];
                            if (i != 0) System.arraycopy(groups, 0, newArr, 0, i);
                            while (i < newArr.length - 1) {
                                newArr[i] = new Group2();
                                input.readMessage(newArr[i]);
                                input.readTag();
                                i++;
                            }
                            newArr[i] = new Group2();
                            input.readMessage(newArr[i]);
                            groups = newArr;
                        }
                        break;
                    case 218:
                        // Tags 218 to 274 in steps of 8 cover fields 27 to 34, with fields 29, 30
                        // and 33 holding strings and the rest holding sub-messages created on
                        // first occurrence.
                        if (timing == null) timing = new Timing();
                        input.readMessage(timing);
                        break;
                    case 226:
                        if (scalar == null) scalar = new Scalar();
                        input.readMessage(scalar);
                        break;
                    case 234:
                        author = input.readString();
                        break;
                    case 242:
                        category = input.readString();
                        break;
                    case 250:
                        if (dimensions == null) dimensions = new Size();
                        input.readMessage(dimensions);
                        break;
                    case 258:
                        if (quad == null) quad = new Quad();
                        input.readMessage(quad);
                        break;
                    case 266:
                        note = input.readString();
                        break;
                    case 274:
                        if (config == null) config = new Config();
                        input.readMessage(config);
                        break;
                    case 282:
                        // Tag 282 is (35 << 3) | 2, the highest field this merge recognises.
                        schema = input.readString();
                        break;
                    default:
                        // Unknown fields, including higher field numbers, are skipped; only an
                        // end-group tag makes parseUnknownField return false and end the parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Four strings in fields 1 to 4 and four int64 values in fields 5 to 8; VideoModel2 holds one
     * under field 34.
     */
    final class Config extends MessageNano {
        public String appKey;
        public String platform;
        public String version;
        public String channel;
        public long startTime;
        public long endTime;
        public long maxBitrate;
        public long minBitrate;

        public Config() {
            clear();
        }

        public Config clear() {
            appKey = "";
            platform = "";
            version = "";
            channel = "";
            startTime = 0L;
            endTime = 0L;
            maxBitrate = 0L;
            minBitrate = 0L;
            cachedSize = -1;
            return this;
        }

        public Config mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10, 18, 26 and 34 are the strings; tags 40, 48, 56 and 64 are the int64
                // varints of fields 5 to 8.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) appKey = input.readString();
                else if (tag == 18) platform = input.readString();
                else if (tag == 26) version = input.readString();
                else if (tag == 34) channel = input.readString();
                else if (tag == 40) startTime = input.readInt64();
                else if (tag == 48) endTime = input.readInt64();
                else if (tag == 56) maxBitrate = input.readInt64();
                else if (tag == 64) minBitrate = input.readInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Five doubles in fields 1 to 5 under fixed64 tags 9, 17, 25, 33 and 41; VideoModel2 holds one
     * under field 32.
     */
    final class Quad extends MessageNano {
        public double top;
        public double left;
        public double bottom;
        public double right;
        public double scale;

        public Quad() {
            clear();
        }

        public Quad clear() {
            top = 0.0;
            left = 0.0;
            bottom = 0.0;
            right = 0.0;
            scale = 0.0;
            cachedSize = -1;
            return this;
        }

        public Quad mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 41 is (5 << 3) | 1, so the fifth double follows the same rule as the first
                // four.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 9) top = input.readDouble();
                else if (tag == 17) left = input.readDouble();
                else if (tag == 25) bottom = input.readDouble();
                else if (tag == 33) right = input.readDouble();
                else if (tag == 41) scale = input.readDouble();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Two doubles in fields 1 and 2 (tags 9 and 17); VideoModel2 holds one under field 31.
     */
    final class Size extends MessageNano {
        public double width;
        public double height;

        public Size() {
            clear();
        }

        public Size clear() {
            width = 0.0;
            height = 0.0;
            cachedSize = -1;
            return this;
        }

        public Size mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 9) width = input.readDouble();
                else if (tag == 17) height = input.readDouble();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * A single double in field 1 (tag 9); VideoModel2 holds one under field 28.
     */
    final class Scalar extends MessageNano {
        public double value;

        public Scalar() {
            clear();
        }

        public Scalar clear() {
            value = 0.0;
            cachedSize = -1;
            return this;
        }

        public Scalar mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A repeated tag 9 overwrites the value, so the last double in the input wins.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 9) value = input.readDouble();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * A group with two strings in fields 1 and 2 and a repeated Vector3 field 3; VideoModel2 holds
     * an array of these under field 26.
     */
    final class Group2 extends MessageNano {
        /**
         * Shared zero-length array used as VideoModel2's default for groups, created lazily by
         * emptyArray.
         */
        public static volatile Group2[] emptyCache;
        
        public String groupId;
        public String groupName;
        public Vector3[] items;
        
        public Group2() {
            clear();
        }

        public Group2 clear() {
            groupId = "";
            groupName = "";
            // Defaults to Vector3's shared empty array; the merge allocates a new array before
            // adding items.
            items = Vector3.emptyArray();
            cachedSize = -1;
            return this;
        }

        public static Group2[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Group2[0];
                    }
                }
            }
            return emptyCache;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano arrayReader) throws IOException {
            return mergeFields(arrayReader);
        }

        public Group2 mergeFields(CodedInputByteBufferNano arrayReader) throws IOException {
            while (true) {
                int tag = arrayReader.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    groupId = arrayReader.readString();
                } else if (tag == 18) {
                    groupName = arrayReader.readString();
                } else if (tag == 26) {
                    // Tag 26 is (3 << 3) | 2; the run of item entries is counted and rewound so
                    // the items array grows once.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(arrayReader, 26);
                    int prev = items == null ? 0 : items.length;
                    Vector3[] newItems = new Vector3[prev + length];
                    if (prev != 0) {
                        System.arraycopy(items, 0, newItems, 0, prev);
                    }
                    while (prev < newItems.length - 1) {
                        // A new Vector3 per slot, because readMessage fills the object it is
                        // given; the following tag-26 tag is consumed for every item but the last.
                        newItems[prev] = new Vector3();
                        arrayReader.readMessage(newItems[prev]);
                        arrayReader.readTag();
                        prev++;
                    }
                    // The last item is read without consuming a tag, leaving the next field's tag
                    // for the outer loop.
                    newItems[prev] = new Vector3();
                    arrayReader.readMessage(newItems[prev]);
                    items = newItems;
                } else if (!WireFormatNano.parseUnknownField(arrayReader, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Three doubles in fields 1 to 3 under fixed64 tags 9, 17 and 25; Group2 holds an array of
     * these.
     */
    final class Vector3 extends MessageNano {
        /**
         * Shared zero-length array used as Group2's default for items, created under the library's
         * lazy-init lock.
         */
        public static volatile Vector3[] emptyCache;
        
        public double xCoord;
        public double yCoord;
        public double zCoord;
        
        public Vector3() {
            clear();
        }

        public Vector3 clear() {
            this.xCoord = 0.0;
            this.yCoord = 0.0;
            this.zCoord = 0.0;
            this.cachedSize = -1;
            return this;
        }

        public static Vector3[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Vector3[0];
                    }
                }
            }
            return emptyCache;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano arrayReader) throws IOException {
            return mergeFields(arrayReader);
        }

        public Vector3 mergeFields(CodedInputByteBufferNano arrayReader) throws IOException {
            while (true) {
                // Inside a Group2 item, readTag returns 0 at the limit readMessage pushed for this
                // item, which ends this loop without reading the next item.
                int tag = arrayReader.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 9) {
                    this.xCoord = arrayReader.readDouble();
                } else if (tag == 17) {
                    this.yCoord = arrayReader.readDouble();
                } else if (tag == 25) {
                    this.zCoord = arrayReader.readDouble();
                } else if (!WireFormatNano.parseUnknownField(arrayReader, tag)) {
                    return this;
                }
            }
        }
    }
}
