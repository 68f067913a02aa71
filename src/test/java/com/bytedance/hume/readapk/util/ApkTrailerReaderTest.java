/*
 * Checks that ApkTrailerReader.readTrailingString returns the string stored just before the
 * trailing magic text, and an empty string for a file without that trailer.
 */
package com.bytedance.hume.readapk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ApkTrailerReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Concatenates the parts into a fresh temporary file that the rule deletes after the test.
     */
    private File write(byte[]... parts) throws IOException {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (byte[] part : parts) {
                out.write(part);
            }
        }
        return file;
    }

    @Test
    public void readsTheStringStoredBeforeTheMagic() throws IOException {
        byte[] label = "渠道_toutiao".getBytes("UTF-8");
        // The length goes in two bytes, low byte first: the 14-byte UTF-8 label gives {14, 0}.
        byte[] size = { (byte) label.length, (byte) (label.length >> 8) };
        File apk = write("PK zip body".getBytes("UTF-8"), label, size, "ltlovezh".getBytes("UTF-8"));
        assertEquals("渠道_toutiao", ApkTrailerReader.readTrailingString(apk));

        assertEquals("", ApkTrailerReader.readTrailingString(write("PK zip body without a trailer".getBytes("UTF-8"))));
    }
}
