package kotlinx.coroutines.experimental

/**
 * Being an IllegalStateException, it is caught by handlers for general state errors.
 */
public class UnexpectedCoroutineException : IllegalStateException()
