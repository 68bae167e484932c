/*
 * Two argument-free callbacks, declared for the start and the end of loading.
 */
package garteto;

public interface LoadingListener {
    void onLoadingStart();
    void onLoadingEnd();
}
