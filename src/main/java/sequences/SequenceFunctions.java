package sequences;

/** Base of the strings package's sequence helpers; it declares nothing itself. */
public abstract class SequenceFunctions {
}
