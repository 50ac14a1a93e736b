// Replacement for the FFmpeg wrapper nl.bravobit.ffmpeg (not served): the handler type of execute.
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
