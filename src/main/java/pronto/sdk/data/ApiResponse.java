package pronto.sdk.data;

/**
 * The envelope the APIs answer in: {"data": T}. A plain Java class with a public field, so that both
 * Gson (the SDK) and Moshi (the app's own ApiClient) read and write it without an adapter.
 */
public class ApiResponse<T> {
    /**
     * Null when the body has no data key.
     */
    public T data;
}
