/*
 * An ObjectEncoder whose behaviour is fixed by kind. Kind 1 writes a Map.Entry as a key field and
 * a value field through the given context. Kind 0 and every other value throw EncodingException
 * naming the instance's class. JsonDataEncoderContext takes one of these as its fallback encoder.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import fields.MapEntryFields;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {

    /**
     * Chosen at construction and never changed; only 1 encodes anything, and every other value
     * rejects.
     */
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object instance, Object context) throws IOException {
        switch (kind) {
            case 0:
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
                throw new EncodingException("Couldn't find encoder for type " + instance.getClass().getCanonicalName());
            case 1:
                // The instance must be a Map.Entry, or this cast throws ClassCastException.
                Map.Entry entry = (Map.Entry) instance;
                ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) context;
                Object key = entry.getKey();
                // Both fields go through add(FieldDescriptor, Object), which in
                // JsonDataEncoderContext applies skipNulls to a null key or value.
                objectEncoderContext2.add(MapEntryFields.keyField, key);
                objectEncoderContext2.add(MapEntryFields.valueField, entry.getValue());
                return;
            default:
                ObjectEncoderContext objectEncoderContext3 = (ObjectEncoderContext) context;
                throw new EncodingException("Couldn't find encoder for type " + instance.getClass().getCanonicalName());
        }
    }
}
