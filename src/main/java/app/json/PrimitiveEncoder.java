/*
 * A ValueEncoder that writes a String (kind 0) or a Boolean (any other kind) as a bare value
 * through the context's add overloads.
 */
package app.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class PrimitiveEncoder implements ValueEncoder {

    public final int kind;

    public PrimitiveEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object instance, Object context) throws IOException {
        switch (kind) {
            case 0:
                String string = (String) instance;
                ValueEncoderContext stringContext = (ValueEncoderContext) context;
                stringContext.add(string);
                return;
            default: // Boolean
                // The instance must be a Boolean. A null instance throws NullPointerException when
                // it is unboxed.
                Boolean bool = (Boolean) instance;
                ValueEncoderContext boolContext = (ValueEncoderContext) context;
                boolContext.add(bool.booleanValue());
                return;
        }
    }
}
