/*
 * Single-method callback interface whose onCancelProgress signals that progress was cancelled.
 */
package dongtai.http.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
