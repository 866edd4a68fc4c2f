package session;

/** Named session dependencies, each with the subscriber that fills it once registered. */
public interface DependencyGraph {
    /** The dependency added under name; IllegalStateException when none was. */
    Dependency getDependency(String name);
}
