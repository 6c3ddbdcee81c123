package app.coroutines;

/**
 * Interface representing a coroutine continuation.
 */
public interface Continuation<T> {

    /**
     * The context of the coroutine that corresponds to this continuation
     */
    CoroutineContext getContext();

    /**
     * Passes an outcome of the computation to this continuation.
     */
    void resumeWith(Object obj);


}
