package fields;

import com.google.firebase.encoders.FieldDescriptor;

import java.nio.charset.Charset;

/** The two fields a Map.Entry is written as (app.json.MapEntryEncoder), and the charset of encoded text. */
public final class MapEntryFields {
    public static final Charset charset = Charset.forName("UTF-8");
    public static final FieldDescriptor keyField = FieldDescriptor.of("key");
    public static final FieldDescriptor valueField = FieldDescriptor.of("value");

    private MapEntryFields() {
    }
}
