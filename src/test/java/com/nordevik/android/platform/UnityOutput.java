/*
 * JUnit rule that redirects System.out into a buffer for each test. It parses the UnitySendMessage
 * lines printed there into message strings, JSON answers and result codes.
 */
package com.nordevik.android.platform;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Catches what reaches the UnityPlayer stand-in, which prints each UnitySendMessage on standard output. */
public class UnityOutput extends ExternalResource {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream saved;

    @Override
    protected void before() {
        saved = System.out;
        // Autoflush stream; everything printed during the test, not just Unity messages, goes into
        // the buffer and is not shown on the console.
        System.setOut(new PrintStream(out, true));
    }

    @Override
    protected void after() {
        System.setOut(saved);
    }

    /** The messages sent to gameObject's method, in order. */
    public List<String> messages(String gameObject, String methodName) {
        // For example the line UnitySendMessage SDKMsgDecoder DataDecoder {"resultCode":1} yields
        // the JSON text after the prefix.
        String prefix = "UnitySendMessage " + gameObject + " " + methodName + " ";
        List<String> messages = new ArrayList<>();
        // The whole buffer is rescanned on each call, so earlier messages are returned again
        // together with new ones.
        for (String line : out.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                messages.add(line.substring(prefix.length()));
            }
        }
        return messages;
    }

    /** The answers MainActivity sent to SDKMsgDecoder.DataDecoder. */
    public List<JSONObject> answers() throws JSONException {
        List<JSONObject> answers = new ArrayList<>();
        for (String message : messages("SDKMsgDecoder", "DataDecoder")) {
            answers.add(new JSONObject(message));
        }
        return answers;
    }

    public List<Integer> resultCodes() throws JSONException {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject answer : answers()) {
            codes.add(answer.getInt("resultCode"));
        }
        return codes;
    }
}
