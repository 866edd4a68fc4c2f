package app.json;

/** An enum that JsonDataEncoderContext writes as its int value instead of its name. */
public interface IntValued {
    int getValue();
}
