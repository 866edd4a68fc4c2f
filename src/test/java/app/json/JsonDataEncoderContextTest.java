/*
 * Robolectric tests for JsonDataEncoderContext, which writes a value as JSON to a Writer using
 * object encoders keyed by class, value encoders, and a map entry encoder. A helper encodes one
 * value with Point registered and returns the text. The tests cover nested objects, lists, byte
 * arrays, booleans, and nulls with and without skipping, plus map entries. They also cover
 * refusing non-string map keys, unregistered types, and writes to a closed context.
 */
package app.json;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonDataEncoderContextTest {

    static final class Point {
        final int x;
        final String label;

        Point(int x, String label) {
            this.x = x;
            this.label = label;
        }
    }

    /**
     * POINT writes x and label as named fields, so a Point becomes a JSON object with those two
     * members.
     */
    private static final ObjectEncoder<Point> POINT = (point, context) -> {
        context.add(FieldDescriptor.of("x"), point.x);
        context.add(FieldDescriptor.of("label"), point.label);
    };

    /** Strings and booleans are written by the value encoders registered for them, as firebase-encoders-json registers them. */
    private static HashMap valueEncoders() {
        HashMap valueEncoders = new HashMap();
        valueEncoders.put(String.class, new PrimitiveEncoder(0));
        valueEncoders.put(Boolean.class, new PrimitiveEncoder(1));
        return valueEncoders;
    }

    private static String encode(Object value, boolean skipNulls) throws Exception {
        StringWriter out = new StringWriter();
        HashMap objectEncoders = new HashMap();
        objectEncoders.put(Point.class, POINT);
        // The helper always uses MapEntryEncoder(0); skipNulls decides whether null fields are
        // written or left out.
        JsonDataEncoderContext context = new JsonDataEncoderContext(out, objectEncoders, valueEncoders(), new MapEntryEncoder(0), skipNulls);
        context.encodeValue(value);
        // The writer is read only after flush, so the result includes any output the context still
        // holds.
        context.flush();
        return out.toString();
    }

    /** An object through its ObjectEncoder, in a map with arrays, bytes and primitives; read back as JSON. */
    @Test
    public void encodesObjectsMapsAndPrimitives() throws Exception {
        // LinkedHashMap keeps insertion order, but the output is parsed back as JSON, so member
        // order is not what is asserted.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("point", new Point(3, "a"));
        map.put("list", Arrays.asList(1, 2));
        map.put("bytes", new byte[] {1, 2, 3});
        map.put("flag", true);
        map.put("none", null);

        JSONObject json = new JSONObject(encode(map, false));

        assertEquals(3, json.getJSONObject("point").getInt("x"));
        assertEquals("a", json.getJSONObject("point").getString("label"));
        assertEquals(2, json.getJSONArray("list").getInt(1));
        assertEquals("AQID", json.getString("bytes"));
        assertEquals(true, json.getBoolean("flag"));
        // With skipNulls false, a null map value is written as JSON null.
        assertEquals(JSONObject.NULL, json.get("none"));
        // With skipNulls true, the null label is left out of the Point, leaving only x; the exact
        // text also shows that no spaces are written.
        assertEquals("{\"point\":{\"x\":3}}", encode(Collections.singletonMap("point", new Point(3, null)), true));
    }

    @Test
    public void mapEntriesEncodeAsKeyAndValue() throws Exception {
        StringWriter out = new StringWriter();
        // MapEntryEncoder(1) is expected to write an entry as an object with key and value
        // members.
        JsonDataEncoderContext context = new JsonDataEncoderContext(out, new HashMap(), valueEncoders(), new MapEntryEncoder(1), false);
        context.encodeValue(new java.util.AbstractMap.SimpleEntry<>("k", 5));
        context.flush();
        assertEquals("{\"key\":\"k\",\"value\":5}", out.toString());
    }

    // ---- error paths ----

    @Test(expected = EncodingException.class)
    public void nonStringMapKeyIsRefused() throws Exception {
        // An Integer key must be refused, because JSON object keys are strings.
        encode(Collections.singletonMap(1, "one"), false);
    }

    @Test(expected = EncodingException.class)
    public void typeWithoutEncoderIsRefused() throws Exception {
        // Object has neither an object encoder nor a value encoder registered, so encoding it must
        // fail.
        encode(new Object(), false);
    }

    @Test(expected = IllegalStateException.class)
    public void closedContextRefusesWrites() throws Exception {
        JsonDataEncoderContext context = new JsonDataEncoderContext(new StringWriter(), new HashMap(), new HashMap(), new MapEntryEncoder(0), false);
        // Clearing the open flag directly makes the context act as closed; any add afterwards must
        // throw IllegalStateException.
        context.open = false;
        context.add("text");
    }
}
