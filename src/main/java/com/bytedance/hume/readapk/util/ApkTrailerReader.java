/*
 * Reads a UTF-8 string stored at the tail of a file, found by walking backwards from the end.
 * readTrailingString checks that the last bytes equal trailerMagic, reads a two-byte little-endian
 * length with readLittleEndianShort, then reads that many bytes just before it. It returns "" when
 * the magic is absent or the length is not positive, and null when any exception is caught.
 */
package com.bytedance.hume.readapk.util;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ApkTrailerReader {
    /**
     * The eight bytes expected at the very end of the file; their count also sets how many bytes
     * readTrailingString reads for the comparison.
     */
    static final byte[] trailerMagic = {
            108, 116, 108, 111, 118, 101, 122, 104
    };

    /**
     * Reads exactly two bytes and takes the first as the low byte, so 0x05 then 0x00 gives 5.
     */
    private static short readLittleEndianShort(DataInput in) throws IOException {
        byte[] pair = new byte[2];
        in.readFully(pair);
        ByteBuffer buffer = ByteBuffer.wrap(pair).order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getShort(0);
    }

    private static boolean matchesMagic(byte[] magic) {
        // Checking the length first keeps the loop from indexing past the end of either array.
        if (magic.length != trailerMagic.length) { return false; }

        for (int i=0; i<trailerMagic.length; i++) {
            if (magic[i] != trailerMagic[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the UTF-8 string stored just before the magic bytes at the end of the file.
     * Layout from the end: magic, 2-byte little-endian length, then the string bytes.
     */
    public static String readTrailingString(File file) {
        RandomAccessFile randomAccessFile = null;
        String result = null;

        try {
            try {
                randomAccessFile = new RandomAccessFile(file, "r");

                long fileLength = randomAccessFile.length();

                byte[] magic = new byte[trailerMagic.length];
                // For a file shorter than the magic this offset is negative, so seek throws an
                // IOException, which is caught and yields null.
                long magicOffset = fileLength - magic.length;
                randomAccessFile.seek(magicOffset);
                randomAccessFile.readFully(magic);

                if (matchesMagic(magic)) {
                    long sizeOffset = magicOffset - 2;
                    randomAccessFile.seek(sizeOffset);
                    short appLabelSize = readLittleEndianShort(randomAccessFile);

                    // A stored length of 0x8000 or more reads as a negative short, so it also
                    // returns "" here.
                    if (appLabelSize <= 0) {
                        return "";
                    }

                    // The string ends where the length field begins; for example, with a 100-byte
                    // file the magic starts at 92, the length at 90, and a length of 10 puts the
                    // string at bytes 80 to 89.
                    long appLabelOffset = sizeOffset - appLabelSize;
                    randomAccessFile.seek(appLabelOffset);
                    byte[] bytes = new byte[appLabelSize];
                    randomAccessFile.readFully(bytes);

                    result = new String(bytes, "UTF-8");
                } else {
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Runs on the early "" returns as well as after exceptions, so the file is always
            // closed once opened.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
