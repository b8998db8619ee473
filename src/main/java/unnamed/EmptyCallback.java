package unnamed;

/**
 * A callback with no members; EmptyCallbackImpl is its instance.
 */
public interface EmptyCallback {
}
