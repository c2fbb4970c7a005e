/*
 * Runnable that delivers one time value to every listener held by a VideoPlayerHost: run iterates
 * the listeners of the host's listenerHolder and calls onCurrentSecond on each with the holder's
 * instance and the stored time.
 */
package video.listener;

public final class CurrentSecondNotifier implements java.lang.Runnable {
    public final video.listener.VideoPlayerHost owner;
    public final float currentTime;
    public CurrentSecondNotifier(video.listener.VideoPlayerHost owner, float currentTime) {
        this.owner = owner;
        this.currentTime = currentTime;
    }
    
    @Override
    public final void run() {
        video.listener.VideoPlayerHost owner2 = owner;
        float currentTime2 = currentTime;
        // The listener collection is read when run executes, not when the notifier is built.
        java.util.Iterator it = (java.util.Iterator)owner2.listenerHolder.getListeners().iterator();
        for (; it.hasNext(); )
            ((player.VideoPlayerListener)it.next()).onCurrentSecond(owner2.listenerHolder.getInstance(), currentTime2);
    }
}
