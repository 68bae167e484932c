/*
 * View contract with callbacks for step changes, item selection, text entry and retry.
 */
package garteto;

public interface StatusView extends AgentBaseView {
    void onStepChanged(int position);

    void onItemSelected(int position);

    void onTextEntered(String text);

    void onRetry();
}
