package com.nordevik.android.platform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The program's start, with Robolectric as its Android host and this class playing Unity's part: it launches
 * MainActivity and passes each line of the calls file (-Dcalls, "methodName argument") to the activity's public
 * method of that name, as Unity's AndroidJavaObject.Call does. Every UnitySendMessage shows on standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void play() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example-calls.txt")))) {
            // Splits once: the method name, then the rest of the line as one string argument,
            // spaces included.
            String[] call = line.trim().split(" ", 2);
            // Blank lines and lines starting with # are skipped.
            if (call[0].isEmpty() || call[0].startsWith("#")) {
                continue;
            }
            // A single word calls the no-argument method, otherwise the String overload. An
            // unknown name throws NoSuchMethodException and ends the run.
            Object answer = call.length == 1 ? MainActivity.class.getMethod(call[0]).invoke(activity)
                    : MainActivity.class.getMethod(call[0], String.class).invoke(activity, call[1]);
            if (answer != null) {
                System.out.println(call[0] + " returned " + answer);
            }
            // Runs main-thread work queued by the call before the next line.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
