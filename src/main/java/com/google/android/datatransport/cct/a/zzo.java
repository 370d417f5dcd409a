/*
 * Holds one protobuf-lite message and its builder. The fields are a nested clientInfo message, a
 * value that is either an int (field 2) or a string (field 6), a repeated list of zzl messages,
 * two int64 times, repeated byte strings and a qosTier enum number. Builders edit a private copy
 * through the static setters, and parsing runs dynamicMethod's MERGE_FROM_STREAM case.
 * getSerializedSize and writeTo emit the same fields in field-number order. The shared default
 * instance zza is frozen at class load and backs both new builders and the lazily created parser.
 */
package com.google.android.datatransport.cct.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class zzo extends GeneratedMessageLite<zzo, zzo.zza> implements zzp {
    /**
     * Created on first GET_PARSER request and then reused.
     */
    private static volatile Parser<zzo> parser;
    private static final zzo zza = new zzo();
    /**
     * Only ever OR-ed with another message's value during a visitor merge.
     */
    private int zzc;
    // Oneof value: an Integer for field 2 or a String for field 6, selected by zzd
    private Object zze;
    /**
     * Field 4, set through the builder's zza(long); 0 means unset and is not written.
     */
    private long zzf;
    /**
     * Field 8, set through the builder's zzb(long); 0 means unset and is not written.
     */
    private long zzg;
    /**
     * Field 1; null means absent, and the field is then skipped in sizing and writing.
     */
    private zzh clientInfo;
    /**
     * Field 9, stored as the enum's number.
     */
    private int zzk;
    // Number of the oneof field currently set in zze (0 when none)
    private int zzd = 0;
    /**
     * Field 3. It starts as the shared immutable empty list, so every writer must replace it with
     * mutableCopy before adding.
     */
    private Internal.ProtobufList<zzl> zzi = GeneratedMessageLite.emptyProtobufList();
    /**
     * Field 5, with the same copy-before-add rule as zzi.
     */
    private Internal.ProtobufList<ByteString> zzj = GeneratedMessageLite.emptyProtobufList();

    static {
        // Freezes the default instance's lists, so nothing can append to the shared empty lists
        // through it.
        zza.makeImmutable();
    }

    private zzo() {}

    public static Parser<zzo> zzc() {
        return zza.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg0, Object arg1) {
        // z serves both as the false value for the oneof visit flags and as the loop-exit flag
        // while parsing.
        boolean z = false;
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new zzo();
            case IS_INITIALIZED:
                return zza;
            case MAKE_IMMUTABLE:
                zzi.makeImmutable();
                zzj.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new zza();
            case VISIT:
                {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    zzo other = (zzo) arg1;
                    zzf = visitor.visitLong(zzf != 0L, zzf, other.zzf != 0L, other.zzf);
                    zzg = visitor.visitLong(zzg != 0L, zzg, other.zzg != 0L, other.zzg);
                    clientInfo = visitor.visitMessage(clientInfo, other.clientInfo);
                    zzi = visitor.visitList(zzi, other.zzi);
                    zzj = visitor.visitList(zzj, other.zzj);
                    zzk = visitor.visitInt(zzk != 0, zzk, other.zzk != 0, other.zzk);
                    // Enum ordinals follow declaration order: LOG_SOURCE 0 (int), LOG_SOURCE_NAME
                    // 1 (string), SOURCE_NOT_SET 2. Reordering the constants would send cases to
                    // the wrong branch.
                    int ordinal = zzb.zza(other.zzd).ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                visitor.visitOneofNotSet(this.zzd != 0 ? true : z);
                            }
                        } else {
                            zze = visitor.visitOneofString(this.zzd == 6 ? true : z, zze, other.zze);
                        }
                    } else {
                        zze = visitor.visitOneofInt(this.zzd == 2 ? true : z, zze, other.zze);
                    }
                    // On a merge, other's case is copied only when it has one, so a message with
                    // no value set never clears this one's.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        int sourceCase = other.zzd;
                        if (sourceCase != 0) {
                            this.zzd = sourceCase;
                        }
                        zzc |= other.zzc;
                    }
                    return this;
                }
            case MERGE_FROM_STREAM:
                {
                    CodedInputStream stream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Reads until tag 0 (end of input) or until skipField refuses a tag.
                    while (!z) {
                        try {
                            // A tag is (field << 3) | wire type. For example, 10 = (1 << 3) | 2 is
                            // field 1 length-delimited, and 16 = (2 << 3) | 0 is field 2 varint.
                            int readTag = stream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    GeneratedMessageLite.Builder builder;
                                    // When field 1 repeats, the new message is merged into the
                                    // earlier one through a builder of the old value instead of
                                    // replacing it.
                                    if (clientInfo != null) {
                                        builder = clientInfo.toBuilder();
                                    } else {
                                        builder = null;
                                    }
                                    zzh parsed = clientInfo = stream.readMessage(zzh.zzd(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(parsed);
                                        clientInfo = (zzh) builder.buildPartial();
                                    }
                                    continue;
                                }
                                if (readTag == 16) {
                                    // Setting the case to 2 displaces any string read earlier for
                                    // field 6, so the last of the two on the wire wins.
                                    this.zzd = 2;
                                    zze = stream.readInt32();
                                    continue;
                                }
                                // Tag 26 is field 3 length-delimited; each occurrence appends one
                                // element.
                                if (readTag == 26) {
                                    if (!zzi.isModifiable()) {
                                        zzi = GeneratedMessageLite.mutableCopy(zzi);
                                    }
                                    zzi.add(stream.readMessage(zzl.zzc(), extensionRegistry));
                                    continue;
                                }
                                if (readTag == 32) {
                                    zzf = stream.readInt64();
                                    continue;
                                }
                                // Tag 42 is field 5 length-delimited; each occurrence appends one
                                // byte string.
                                if (readTag == 42) {
                                    if (!zzj.isModifiable()) {
                                        zzj = GeneratedMessageLite.mutableCopy(zzj);
                                    }
                                    zzj.add(stream.readBytes());
                                    continue;
                                }
                                // Tag 50 is field 6. The string is UTF-8 checked and read before
                                // the case changes.
                                if (readTag == 50) {
                                    String s = stream.readStringRequireUtf8();
                                    this.zzd = 6;
                                    zze = s;
                                    continue;
                                }
                                // Tags 64 and 72 are the varints for fields 8 and 9. Field 7 has
                                // no case, so its tags go to skipField.
                                if (readTag == 64) {
                                    zzg = stream.readInt64();
                                    continue;
                                }
                                if (readTag == 72) {
                                    zzk = stream.readEnum();
                                    continue;
                                }
                                // Unknown fields are skipped. skipField returns false on an
                                // end-group tag, which ends the loop.
                                if (stream.skipField(readTag)) {
                                    continue;
                                }
                            }
                            z = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are rethrown unchecked, with the partly filled message
                            // attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // The parsed values live in this instance; control then reaches the shared
                    // return of zza.
                    break;
                }
            case GET_DEFAULT_INSTANCE:
                // Reaches the final return, which yields the default instance.
                break;
            case GET_PARSER:
                // Double-checked locking. parser is volatile, so a thread that reads it outside the
                // lock sees a fully built parser.
                if (parser == null) {
                    synchronized (zzo.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(zza);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return zza;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Once cached, the size is never recomputed, so the message
        // must not change afterwards.
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int size;
        if (clientInfo != null) {
            // computeMessageSize counts the tag, the length prefix and the body.
            size = CodedOutputStream.computeMessageSize(1, clientInfo);
        } else {
            size = 0;
        }
        // A oneof field is counted only when it is the active case, matching writeTo.
        if (this.zzd == 2) {
            size += CodedOutputStream.computeInt32Size(2, (Integer) zze);
        }
        for (int j = 0; j < zzi.size(); j++) {
            size += CodedOutputStream.computeMessageSize(3, zzi.get(j));
        }
        long requestTimeMs = this.zzf;
        if (requestTimeMs != 0L) {
            size += CodedOutputStream.computeInt64Size(4, requestTimeMs);
        }
        int dataSize = 0;
        for (int i = 0; i < zzj.size(); i++) {
            dataSize += CodedOutputStream.computeBytesSizeNoTag(zzj.get(i));
        }
        // Every field 5 tag (42) fits in one byte, so adding zzj.size() covers all tags. For
        // entries of 3 and 4 bytes, dataSize is (1+3)+(1+4)=9, plus 2 tag bytes, giving 11.
        int total = zzj.size() + size + dataSize;
        if (this.zzd == 6) {
            total += CodedOutputStream.computeStringSize(6, (String) zze);
        }
        long requestUptimeMs = this.zzg;
        if (requestUptimeMs != 0L) {
            total += CodedOutputStream.computeInt64Size(8, requestUptimeMs);
        }
        // The enum is counted only when it differs from the number of zzz.zzb.zza, which is also
        // left out by writeTo.
        if (zzk != zzz.zzb.zza.getNumber()) {
            total += CodedOutputStream.computeEnumSize(9, zzk);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public void writeTo(CodedOutputStream stream) throws IOException {
        // Must mirror getSerializedSize field by field. A change to one without the other makes
        // the cached size disagree with the bytes written.
        if (clientInfo != null) {
            stream.writeMessage(1, clientInfo);
        }
        if (this.zzd == 2) {
            stream.writeInt32(2, (Integer) zze);
        }
        for (int j = 0; j < zzi.size(); j++) {
            stream.writeMessage(3, zzi.get(j));
        }
        long requestTimeMs = this.zzf;
        if (requestTimeMs != 0L) {
            stream.writeInt64(4, requestTimeMs);
        }
        for (int i = 0; i < zzj.size(); i++) {
            stream.writeBytes(5, zzj.get(i));
        }
        if (this.zzd == 6) {
            stream.writeString(6, (String) zze);
        }
        long requestUptimeMs = this.zzg;
        if (requestUptimeMs != 0L) {
            stream.writeInt64(8, requestUptimeMs);
        }
        if (zzk != zzz.zzb.zza.getNumber()) {
            stream.writeEnum(9, zzk);
        }
    }

    public static zza zzb() {
        // In this expression zza resolves to the static field, because a variable name takes
        // precedence over the nested type, so the builder starts from the default instance.
        return zza.toBuilder();
    }

    static void setClientInfo(zzo message, zzh clientInfo) {
        if (clientInfo == null) {
            // throw null raises a NullPointerException, so a null clientInfo is rejected before
            // any change.
            throw null;
        }
        message.clientInfo = clientInfo;
    }

    static void setLogSource(zzo message, int logSource) {
        // Sets the case and the value together, replacing any string set through setLogSourceName.
        message.zzd = 2;
        message.zze = logSource;
    }

    static void setLogSourceName(zzo message, String logSourceName) {
        if (logSourceName == null) {
            throw null;
        }
        message.zzd = 6;
        message.zze = logSourceName;
    }

    static void addLogEvent(zzo message, zzl.zza logEvent) {
        // Replaces the shared or frozen list with a mutable copy before the first add.
        if (!message.zzi.isModifiable()) {
            message.zzi = GeneratedMessageLite.mutableCopy(message.zzi);
        }
        message.zzi.add(logEvent.build());
    }

    /**
     * Reached only through the builder's zza(zzz.zzb); stores the enum's number, not the constant.
     */
    private void zza(zzz.zzb qosTier) {
        if (qosTier == null) {
            throw null;
        }
        zzk = qosTier.getNumber();
    }

    /**
     * Every setter calls copyOnWrite before touching instance, so a message already built from
     * this builder stays unchanged.
     */
    public static final class zza extends GeneratedMessageLite.Builder<zzo, zza> implements zzp {
        public zza zza(long requestTimeMs) {
            copyOnWrite();
            instance.zzf = requestTimeMs;
            return this;
        }

        public zza zzb(long requestUptimeMs) {
            copyOnWrite();
            instance.zzg = requestUptimeMs;
            return this;
        }

        private zza() {
            super(zzo.zza);
        }

        public zza zza(zzh clientInfo) {
            copyOnWrite();
            zzo.setClientInfo(instance, clientInfo);
            return this;
        }

        public zza zza(int logSource) {
            copyOnWrite();
            zzo.setLogSource(instance, logSource);
            return this;
        }

        public zza zza(String logSourceName) {
            copyOnWrite();
            zzo.setLogSourceName(instance, logSourceName);
            return this;
        }

        public zza zza(zzl.zza logEvent) {
            copyOnWrite();
            zzo.addLogEvent(instance, logEvent);
            return this;
        }

        public zza zza(zzz.zzb qosTier) {
            copyOnWrite();
            instance.zza(qosTier);
            return this;
        }
    }

    /**
     * Names the oneof cases by their field numbers, as stored in zzd.
     */
    public enum zzb implements Internal.EnumLite {
        LOG_SOURCE(2),
        LOG_SOURCE_NAME(6),
        SOURCE_NOT_SET(0);

        private final int zze;

        zzb(int value) {
            this.zze = value;
        }

        public static zzb[] zza() {
            // Returns a copy of the constants array, so callers cannot alter any shared array.
            return values().clone();
        }

        @Override
        public int getNumber() {
            return zze;
        }

        /**
         * Returns null for numbers other than 0, 2 and 6. VISIT calls ordinal() on the result, so
         * zzd must only ever hold one of those three values.
         */
        public static zzb zza(int i) {
            if (i != 0) {
                if (i != 2) {
                    if (i != 6) {
                        return null;
                    }
                    return LOG_SOURCE_NAME;
                }
                return LOG_SOURCE;
            }
            return SOURCE_NOT_SET;
        }
    }
}
