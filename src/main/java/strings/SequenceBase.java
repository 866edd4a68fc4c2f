/*
 * Declares an abstract subclass of SequenceFunctions that adds no members.
 */
package strings;

import sequences.SequenceFunctions;

public abstract class SequenceBase extends SequenceFunctions {}
