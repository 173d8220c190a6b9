// Stand-in for ConnectSDK (not served): the playback-control capability interface; DLNAService and RokuService implement it.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

/** Transport control of the media playing on the TV; times are in milliseconds. */
public interface MediaControl {
    String Position = "MediaControl.Position";
    String Duration = "MediaControl.Duration";

    enum PlayStateStatus { Unknown, Idle, Playing, Paused, Buffering, Finished }

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);

    void rewind(ResponseListener<Object> listener);

    void fastForward(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void getDuration(DurationListener listener);

    void getPosition(PositionListener listener);

    void getPlayState(PlayStateListener listener);

    /** Calls the listener with the play state now and whenever it changes, until unsubscribed. */
    ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener);

    void unsubscribePlayState(PlayStateListener listener);

    interface DurationListener extends ResponseListener<Long> {
    }

    interface PositionListener extends ResponseListener<Long> {
    }

    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }
}
