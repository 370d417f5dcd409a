/*
 * Checks zzo messages three ways: a full message written to bytes, parsed back and written again
 * gives the same bytes and size; a merge replaces only what the merged message sets; and setting
 * zzz.zzb.zza adds nothing to the bytes. The tests share no state, since each builds its messages
 * fresh.
 */
package com.google.android.datatransport.cct.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;

import org.junit.Test;

/** The log request message: written, parsed back and merged. */
public class zzoTest {

    private static zzo full() {
        return zzo.zzb()
                .zza(zzh.zzc().zza(zzh.zzb.zzb).build())
                .zza(7)
                .zza("log-source")
                .zza(zzl.zzb().zza(11L).zza(ByteString.copyFromUtf8("first")))
                .zza(zzl.zzb().zza(12L).zza(ByteString.copyFromUtf8("second")))
                .zza(1000L)
                .zzb(2000L)
                .zza(zzz.zzb.zzc)
                .build();
    }

    @Test
    public void writtenAndParsedBackWritesTheSameBytes() throws Exception {
        byte[] bytes = full().toByteArray();
        zzo parsed = zzo.zzc().parseFrom(bytes);
        assertArrayEquals(bytes, parsed.toByteArray());
        assertEquals(full().getSerializedSize(), parsed.getSerializedSize());
    }

    @Test
    public void mergingKeepsThisValueWhereTheOtherIsZeroOrUnset() throws Exception {
        zzo onlyTimes = zzo.zzb().zza(5000L).build();
        zzo merged = full().toBuilder().mergeFrom(onlyTimes).build();
        // full() sets 1000 through zzo's zza(long), so merging a message that sets only 5000 there
        // must equal full() with 5000 in that place, while zzb's 2000 and every other value stay.
        zzo expected = full().toBuilder().zza(5000L).build();
        assertArrayEquals(expected.toByteArray(), merged.toByteArray());

        // An empty message sets nothing, so merging it must leave every byte of full() as it was.
        zzo unchanged = full().toBuilder().mergeFrom(zzo.zzb().build()).build();
        assertArrayEquals(full().toByteArray(), unchanged.toByteArray());
    }

    @Test
    public void defaultQosTierIsNotWritten() {
        zzo withDefault = zzo.zzb().zza(1L).zza(zzz.zzb.zza).build();
        assertArrayEquals(zzo.zzb().zza(1L).build().toByteArray(), withDefault.toByteArray());
    }
}
