/*
 * Runnable that forwards one value to each listener of a VideoPlayerHost: run walks the listeners
 * of the listenerHolder and calls onVideoLoadedFraction on each with the holder's instance and the
 * value given as loadedFraction, which is kept in the totalDuration field.
 */
package video.listener;

public final class VideoLoadedFractionNotifier implements java.lang.Runnable {
    public final video.listener.VideoPlayerHost owner;
    public final float totalDuration;
    public VideoLoadedFractionNotifier(video.listener.VideoPlayerHost owner, float loadedFraction) {
        this.owner = owner;
        this.totalDuration = loadedFraction;
    }
    
    @Override
    public final void run() {
        video.listener.VideoPlayerHost owner2 = owner;
        float totalDuration2 = totalDuration;
        // The listener collection is read when run executes, not when the notifier is built.
        java.util.Iterator it = (java.util.Iterator)owner2.listenerHolder.getListeners().iterator();
        for (; it.hasNext(); )
            ((player.VideoPlayerListener)it.next()).onVideoLoadedFraction(owner2.listenerHolder.getInstance(), totalDuration2);
    }
}
