/*
 * View contract that receives a result of any type together with its request code.
 */
package garteto;

public interface ResponseView extends BaseView4 {
    <T> void showResponse(T response, int requestCode);
}
