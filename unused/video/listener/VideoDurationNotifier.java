/*
 * Runnable that passes a stored duration to each listener of a VideoPlayerHost: run walks the
 * listeners of the listenerHolder and calls onVideoDuration on each with the holder's instance and
 * the value given as totalDuration, which is kept in voiceDuration.
 */
package video.listener;

public final class VideoDurationNotifier implements java.lang.Runnable {
    public final video.listener.VideoPlayerHost owner;
    public final float voiceDuration;
    public VideoDurationNotifier(video.listener.VideoPlayerHost owner, float totalDuration) {
        this.owner = owner;
        this.voiceDuration = totalDuration;
    }
    
    @Override
    public final void run() {
        video.listener.VideoPlayerHost owner2 = owner;
        float voiceDuration2 = voiceDuration;
        // The listener collection is read when run executes, not when the notifier is built.
        java.util.Iterator it = (java.util.Iterator)owner2.listenerHolder.getListeners().iterator();
        for (; it.hasNext(); )
            ((player.VideoPlayerListener)it.next()).onVideoDuration(owner2.listenerHolder.getInstance(), voiceDuration2);
    }
}
