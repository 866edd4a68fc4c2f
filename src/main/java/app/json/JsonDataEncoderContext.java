/*
 * Writes objects as JSON through an Android JsonWriter that wraps the given Writer, acting as both
 * the ObjectEncoderContext and the ValueEncoderContext that firebase-encoders calls into.
 * encodeValue picks a form from the runtime type in a fixed order: null, Number, array,
 * Collection, Map, a registered ObjectEncoder, a registered ValueEncoder, enum, and last the
 * fallback encoder. Named fields go either through encodeNamedValue, which honours skipNulls, or
 * through the typed encode*Field methods, which write a name and then a primitive. Registered
 * encoders call back into the add overloads here, so output nests recursively. Output stays
 * buffered until flush is called.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.NumberedEnum;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonDataEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * ensureOpen throws IllegalStateException while this is false; most writes check it first.
     */
    public boolean open = true;
    public final JsonWriter writer;
    /**
     * Keyed by exact runtime Class, because lookup uses obj.getClass(), so a subclass does not
     * match an entry registered for its parent.
     */
    public final Map valueEncoders;
    /**
     * Consulted only after valueEncoders has no entry for the class; these encoders write a bare
     * value with no surrounding braces.
     */
    public final Map typeEncoders;
    /**
     * Handles any object that no earlier case in encodeValue matched, inside a pair of braces.
     */
    public final ObjectEncoder fallbackEncoder;
    /**
     * When true, a named null value is left out entirely, name included; typed primitive fields
     * are not affected.
     */
    public final boolean skipNulls;

    public final ObjectEncoderContext encodeLongField(FieldDescriptor descriptor, long l) throws IOException {
        String name = descriptor.getName();
        ensureOpen();
        JsonWriter writer = this.writer;
        // JsonWriter requires a name before each value inside an object, so every encode*Field
        // method writes the name first.
        writer.name(name);
        ensureOpen();
        writer.value(l);
        return this;
    }

    public final ValueEncoderContext encodeString(String str) throws IOException {
        ensureOpen();
        this.writer.value(str);
        return this;
    }

    /**
     * Android JsonWriter rejects NaN and infinite doubles with IllegalArgumentException unless it
     * is lenient, and nothing here makes it lenient.
     */
    public final ObjectEncoderContext encodeDoubleField(FieldDescriptor descriptor, double d) throws IOException {
        String name = descriptor.getName();
        ensureOpen();
        JsonWriter writer = this.writer;
        writer.name(name);
        ensureOpen();
        writer.value(d);
        return this;
    }

    public final ValueEncoderContext encodeBoolean(boolean z) throws IOException {
        ensureOpen();
        this.writer.value(z);
        return this;
    }

    /**
     * Routes through encodeNamedValue, so skipNulls applies to object fields but not to the int,
     * long, double and boolean field methods.
     */
    public final ObjectEncoderContext encodeObjectField(FieldDescriptor descriptor, Object obj) throws IOException {
        return encodeNamedValue(descriptor.getName(), obj);
    }

    public final ObjectEncoderContext encodeIntField(FieldDescriptor descriptor, int i) throws IOException {
        String name = descriptor.getName();
        ensureOpen();
        JsonWriter writer = this.writer;
        writer.name(name);
        ensureOpen();
        writer.value(i);
        return this;
    }

    public final ObjectEncoderContext encodeBooleanField(FieldDescriptor descriptor, boolean z) throws IOException {
        String name = descriptor.getName();
        ensureOpen();
        JsonWriter writer = this.writer;
        writer.name(name);
        ensureOpen();
        writer.value(z);
        return this;
    }

    public final JsonDataEncoderContext encodeValue(Object obj) throws IOException {
        JsonDataEncoderContext jsonDataEncoderContext;
        JsonWriter jsonWriter = this.writer;
        // A null value becomes JSON null. This branch does not call ensureOpen.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        // Covers boxed Integer, Long, Double and other Number subclasses, and is checked before
        // arrays and collections.
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                ensureOpen();
                // Flag 2 is Base64.NO_WRAP, so the string has no line breaks; for example the
                // bytes {1, 2, 3} are written as "AQID".
                jsonWriter.value(Base64.encodeToString(bArr, 2));
                return this;
            }
            // Any other array becomes a JSON array; int, long, double and boolean elements are
            // written directly, with no per-element dispatch.
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                int[] iArr = (int[]) obj;
                int length = iArr.length;
                for (int i = 0; i < length; i++) {
                    jsonWriter.value(iArr[i]);
                }
            } else if (obj instanceof long[]) {
                long[] jArr = (long[]) obj;
                int length2 = jArr.length;
                for (int i2 = 0; i2 < length2; i2++) {
                    long j = jArr[i2];
                    ensureOpen();
                    jsonWriter.value(j);
                }
            } else if (obj instanceof double[]) {
                double[] dArr = (double[]) obj;
                int length3 = dArr.length;
                for (int i3 = 0; i3 < length3; i3++) {
                    jsonWriter.value(dArr[i3]);
                }
            } else if (obj instanceof boolean[]) {
                boolean[] zArr = (boolean[]) obj;
                int length4 = zArr.length;
                for (int i4 = 0; i4 < length4; i4++) {
                    jsonWriter.value(zArr[i4]);
                }
            } else if (obj instanceof Number[]) {
                Number[] numberArr = (Number[]) obj;
                int length5 = numberArr.length;
                for (int i5 = 0; i5 < length5; i5++) {
                    encodeValue(numberArr[i5]);
                }
            } else {
                // Reference arrays are cast to Object[] and each element goes through encodeValue,
                // so an array of lists or arrays becomes nested JSON arrays.
                Object[] objArr = (Object[]) obj;
                int length6 = objArr.length;
                for (int i6 = 0; i6 < length6; i6++) {
                    encodeValue(objArr[i6]);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // Elements are written in the collection's iteration order, each dispatched by its own
        // type.
        if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            jsonWriter.beginArray();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                encodeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        // A Map becomes a JSON object; for example a map with key "a" and value 1 is written as
        // {"a":1}, and null values follow skipNulls.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // A key that is not a String fails this cast, and the catch rethrows it as an
                    // EncodingException naming the key and its class.
                    encodeNamedValue((String) key, entry.getValue());
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        Class<?> cls = obj.getClass();
        // Registered ObjectEncoders win over ValueEncoders for the same class; their fields are
        // written between the braces opened here.
        ObjectEncoder encoder = (ObjectEncoder) this.valueEncoders.get(cls);
        if (encoder != null) {
            jsonDataEncoderContext = this;
            jsonDataEncoderContext.writer.beginObject();
            encoder.encode(obj, jsonDataEncoderContext);
            jsonDataEncoderContext.writer.endObject();
            return jsonDataEncoderContext;
        }
        Class<?> cls2 = obj.getClass();
        // A ValueEncoder writes one bare value through the add overloads below, so no braces are
        // opened around it.
        ValueEncoder encoder2 = (ValueEncoder) this.typeEncoders.get(cls2);
        if (encoder2 != null) {
            jsonDataEncoderContext = this;
            encoder2.encode(obj, jsonDataEncoderContext);
            return jsonDataEncoderContext;
        }
        // A NumberedEnum writes its number. Any other enum writes its constant name.
        if (obj instanceof Enum) {
            if (obj instanceof NumberedEnum) {
                int value = ((NumberedEnum) obj).getNumber();
                ensureOpen();
                jsonWriter.value(value);
                return this;
            }
            String name = ((Enum) obj).name();
            ensureOpen();
            jsonWriter.value(name);
            return this;
        }
        jsonDataEncoderContext = this;
        // With the MapEntryEncoder passed in, kind 1 writes the key and value fields of a
        // Map.Entry, and kind 0 throws EncodingException naming the class after the brace is
        // already open.
        jsonDataEncoderContext.writer.beginObject();
        jsonDataEncoderContext.fallbackEncoder.encode(obj, jsonDataEncoderContext);
        jsonDataEncoderContext.writer.endObject();
        return jsonDataEncoderContext;
    }

    /**
     * With skipNulls false, a null is written as "name": null. With skipNulls true,
     * encodeNamedValue("x", null) writes nothing, while encodeNamedValue("x", 5) writes "x": 5 in
     * both modes.
     */
    public final JsonDataEncoderContext encodeNamedValue(String name, Object value) throws IOException {
        JsonDataEncoderContext jsonDataEncoderContext = this;
        boolean skipNulls = jsonDataEncoderContext.skipNulls;
        JsonWriter jsonWriter = jsonDataEncoderContext.writer;
        if (!skipNulls) {
            ensureOpen();
            jsonWriter.name(name);
            if (value == null) {
                jsonWriter.nullValue();
                return jsonDataEncoderContext;
            }
            jsonDataEncoderContext.encodeValue(value);
            return jsonDataEncoderContext;
        }
        if (value == null) {
            return jsonDataEncoderContext;
        }
        ensureOpen();
        jsonWriter.name(name);
        jsonDataEncoderContext.encodeValue(value);
        return jsonDataEncoderContext;
    }

    /**
     * Guards every typed write and field name. A context that is no longer open must not be
     * written to.
     */
    public final void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    public JsonDataEncoderContext(Writer writer, HashMap valueEncoders, HashMap typeEncoders, MapEntryEncoder fallbackEncoder, boolean skipNulls) {
        // The JsonWriter wraps the caller's Writer and begins no object or array, so the caller
        // decides the top-level JSON shape.
        this.writer = new JsonWriter(writer);
        // Both maps are stored by reference, so entries added to them later are seen by lookups
        // here.
        this.valueEncoders = valueEncoders;
        this.typeEncoders = typeEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    // ---- firebase-encoders' ObjectEncoderContext and ValueEncoderContext, over the methods above ----

    @Override
    public final ObjectEncoderContext add(String name, Object obj) throws IOException {
        // Same path as encodeNamedValue, so this overload also honours skipNulls.
        return encodeNamedValue(name, obj);
    }

    @Override
    public final ObjectEncoderContext add(String name, double d) throws IOException {
        // FieldDescriptor.of builds a descriptor from the name alone; the typed field methods only
        // read getName from it.
        return encodeDoubleField(FieldDescriptor.of(name), d);
    }

    @Override
    public final ObjectEncoderContext add(String name, int i) throws IOException {
        return encodeIntField(FieldDescriptor.of(name), i);
    }

    @Override
    public final ObjectEncoderContext add(String name, long l) throws IOException {
        return encodeLongField(FieldDescriptor.of(name), l);
    }

    @Override
    public final ObjectEncoderContext add(String name, boolean z) throws IOException {
        return encodeBooleanField(FieldDescriptor.of(name), z);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, Object obj) throws IOException {
        return encodeObjectField(descriptor, obj);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, float f) throws IOException {
        // The float is widened to double first; for example 0.1f is written as
        // 0.10000000149011612.
        return encodeDoubleField(descriptor, f);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, double d) throws IOException {
        return encodeDoubleField(descriptor, d);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, int i) throws IOException {
        return encodeIntField(descriptor, i);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, long l) throws IOException {
        return encodeLongField(descriptor, l);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, boolean z) throws IOException {
        return encodeBooleanField(descriptor, z);
    }

    /**
     * Writes the fields of obj into the object being written, with no object of its own around
     * them. A value that has no ObjectEncoder is written as encodeValue writes it.
     */
    @Override
    public final ObjectEncoderContext inline(Object obj) throws IOException {
        // With a registered ObjectEncoder, the fields go straight into the object already being
        // written, with no braces of their own. A null or unregistered value falls to encodeValue,
        // which writes a whole value instead.
        ObjectEncoder encoder = obj == null ? null : (ObjectEncoder) this.valueEncoders.get(obj.getClass());
        if (encoder == null) {
            return encodeValue(obj);
        }
        encoder.encode(obj, this);
        return this;
    }

    /** Nested objects are written through encodeValue; a nested context is not offered. */
    @Override
    public final ObjectEncoderContext nested(String name) {
        // Both nested overloads throw, so an ObjectEncoder run through this context must add
        // nested objects as values.
        throw new EncodingException("nested() is not implemented for the JSON encoder.");
    }

    @Override
    public final ObjectEncoderContext nested(FieldDescriptor descriptor) {
        throw new EncodingException("nested() is not implemented for the JSON encoder.");
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        // The unnamed add overloads write a bare value for a ValueEncoder; inside an object,
        // JsonWriter needs a name written before it.
        return encodeString(str);
    }

    @Override
    public final ValueEncoderContext add(float f) throws IOException {
        ensureOpen();
        this.writer.value(f);
        return this;
    }

    @Override
    public final ValueEncoderContext add(double d) throws IOException {
        ensureOpen();
        this.writer.value(d);
        return this;
    }

    @Override
    public final ValueEncoderContext add(int i) throws IOException {
        ensureOpen();
        this.writer.value(i);
        return this;
    }

    @Override
    public final ValueEncoderContext add(long l) throws IOException {
        ensureOpen();
        this.writer.value(l);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        return encodeBoolean(z);
    }

    /** A byte[] is written as one Base64 string, as encodeValue writes it. */
    @Override
    public final ValueEncoderContext add(byte[] bytes) throws IOException {
        return encodeValue(bytes);
    }

    /** Writes out what is still buffered. */
    public final void flush() throws IOException {
        this.writer.flush();
    }
}
